package serializers.module

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

class SerializersModuleBuilder {
    /**
     * At most one provider per class; putProvider enforces this.
     */
    private val providers = hashMapOf<KClass<*>, SerializerProvider>()

    private val polyBase2Serializers = hashMapOf<Any?, Any?>()
    private val polyBase2NamedSerializers = hashMapOf<Any?, Any?>()
    private val polyBase2DefaultSerializerProvider = hashMapOf<Any?, Any?>()
    private val polyBase2DefaultDeserializerProvider = hashMapOf<Any?, Any?>()

    /**
     * Registers a contextual [serializer] for the given [kClass].
     */
    public fun <T : Any> registerSerializer(kClass: KClass<T>, serializer: KSerializer<T>): Unit =
        putProvider(kClass, SerializerProvider.Fixed(serializer))


    private fun putProvider(forClass: KClass<*>, provider: SerializerProvider) {
        val oldValue = providers[forClass]
        // A second registration for a class passes only if it equals the stored provider;
        // otherwise IllegalArgumentException is thrown and the map stays unchanged.
        if (oldValue != null && oldValue != provider) throw IllegalArgumentException("Contextual serializer or serializer provider for $forClass already registered in this module")
        providers[forClass] = provider
    }
}
