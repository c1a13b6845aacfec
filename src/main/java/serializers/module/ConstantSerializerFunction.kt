/*
 * Serializer lookup that ignores the type-argument serializers it receives and always returns the
 * serializer given at construction.
 */
package serializers.module

import kotlinx.serialization.KSerializer

/**
 * Serializers function that returns given serializer
 */
internal class ConstantSerializerFunction(private val serializer: KSerializer<Any?>) : Function1<List<KSerializer<*>>, KSerializer<Any?>> {
    override fun invoke(typeArguments: List<KSerializer<*>>) = serializer
}
