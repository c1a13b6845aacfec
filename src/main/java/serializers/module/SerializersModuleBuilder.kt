package serializers.module

import tb.h0_2
import th.c_2
import reflect.model.d_2

class SerializersModuleBuilder {
    /**
     * At most one provider per class; putProvider enforces this.
     */
    private val providers = hashMapOf<d_2<*>, SerializerProvider>()

    private val polyBase2Serializers = hashMapOf<Any?, Any?>()
    private val polyBase2NamedSerializers = hashMapOf<Any?, Any?>()
    private val polyBase2DefaultSerializerProvider = hashMapOf<Any?, Any?>()
    private val polyBase2DefaultDeserializerProvider = hashMapOf<Any?, Any?>()

    /**
     * Registers a contextual [serializer] for the given [kClass].
     */
    public fun <T : Any> registerSerializer(kClass: d_2<T>, serializer: c_2<T>): Unit =
        putProvider(kClass, SerializerProvider.Fixed(serializer))


    private fun putProvider(forClass: d_2<*>, provider: SerializerProvider) {
        val oldValue = providers[forClass]
        // A second registration for a class passes only if it equals the stored provider;
        // otherwise h0_2 is thrown and the map stays unchanged.
        if (oldValue != null && oldValue != provider) throw h0_2("Contextual serializer or serializer provider for $forClass already registered in this module", 1)
        providers[forClass] = provider
    }
}
