package reflect.model;

import java.util.List;

import reflect.model.b_2;
import reflect.model.e_2;
import reflect.model.q_2;

/**
 * A type, given by its classifier, its argument list and its nullability.
 */
public interface TypeDescriptor extends b_2 {
    List<q_2> getArguments();

    e_2 getClassifier();

    boolean isNullable();
}
