/*
 * Reflective type, described by its classifier, type argument projections and nullability.
 */
package reflect.model;

import java.util.List;

public interface TypeDescriptor extends kotlin.reflect.KAnnotatedElement {
    List<kotlin.reflect.KTypeProjection> getArguments();

    kotlin.reflect.KClassifier getClassifier();

    boolean isNullable();
}
