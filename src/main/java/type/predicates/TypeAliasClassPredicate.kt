package type.predicates

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * True when the classifier of the type is a [TypeParameterDescriptor] whose [TypeParameterDescriptor.containingDeclaration] is a [TypeAliasDescriptor]
 */
object TypeAliasClassPredicate : (KotlinType) -> Boolean {
    /**
     * Only a TypeParameterDescriptor whose containingDeclaration is a TypeAliasDescriptor passes; anything else, including null, fails.
     */
    override fun invoke(type: KotlinType): Boolean {
        val descriptor = type.constructor.declarationDescriptor
        return descriptor is TypeParameterDescriptor && descriptor.containingDeclaration is TypeAliasDescriptor
    }
}
