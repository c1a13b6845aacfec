/*
 * Class-level descriptor that is a Kotlin declaration container, annotated element and classifier,
 * with subtypes limited to subtypes of T.
 */
package reflect.model;

import java.util.List;

public interface Descriptor<T> extends kotlin.reflect.KDeclarationContainer, kotlin.reflect.KAnnotatedElement, kotlin.reflect.KClassifier {
    List<Descriptor<? extends T>> getSubtypes();

    T getDefault();

    String getOwnerName();

    String getSignature();

    boolean isEquivalent(Object obj);
}
