package type.predicates

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object ClassOrTypeAliasPredicate : (KotlinType) -> Boolean {
    /**
     * Accepts either descriptor type directly, without the containingDeclaration check that
     * TypeAliasClassPredicate applies.
     */
    override fun invoke(type: KotlinType): Boolean {
        val descriptor = type.constructor.declarationDescriptor
        return descriptor is TypeAliasDescriptor || descriptor is TypeParameterDescriptor
    }
}
