/*
 * Generic type parameter, described by its name, upper bounds and declared variance.
 */
package reflect.model;

import java.util.List;

public interface TypeParameterDescriptor extends kotlin.reflect.KClassifier {
    String getName();

    List<TypeDescriptor> getUpperBounds();

    kotlin.reflect.KVariance getVariance();
}
