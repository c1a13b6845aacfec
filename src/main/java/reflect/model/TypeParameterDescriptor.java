package reflect.model;

import java.util.List;

import reflect.model.e_2;
import reflect.model.r_2;

/**
 * Type parameter, given by its name, its upper bounds and its variance.
 */
public interface TypeParameterDescriptor extends e_2 {
    String getName();

    List<TypeDescriptor> getUpperBounds();

    r_2 getVariance();
}
