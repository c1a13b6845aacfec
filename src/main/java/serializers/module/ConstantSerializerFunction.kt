package serializers.module

import th.c_2

/**
 * Serializers function that returns given serializer
 */
internal class ConstantSerializerFunction(private val serializer: c_2<Any?>) : Function1<List<c_2<*>>, c_2<Any?>> {
    /**
     * Type argument serializers are ignored; every call returns the same serializer instance.
     */
    override fun invoke(typeArguments: List<c_2<*>>) = serializer
}
