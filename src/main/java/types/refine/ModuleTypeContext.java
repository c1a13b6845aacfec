package types.refine;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

/**
 * Adds access to the source module on top of TypeConstructor.
 */
public interface ModuleTypeContext extends TypeConstructor {
    TypeParameterDescriptor getSourceModule();
}
