package reflect.model;

import java.util.List;

import reflect.model.b_2;
import reflect.model.e_2;
import reflect.model.f_2;

/**
 * Generic descriptor that exposes its subtypes, a default value, its owner name and a signature.
 */
public interface Descriptor<T> extends f_2, b_2, e_2 {
    List<Descriptor<? extends T>> getSubtypes();

    T getDefault();

    String getOwnerName();

    String getSignature();

    boolean isEquivalent(Object obj);
}
