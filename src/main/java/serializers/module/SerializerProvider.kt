/*
 * Supplies a serializer from a list of type-argument serializers. Fixed returns its one stored
 * serializer whatever the arguments, while Unsupported throws NullPointerException on every call.
 */
package serializers.module

import kotlinx.serialization.KSerializer

sealed class SerializerProvider {
    abstract fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    class Unsupported : SerializerProvider() {
        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            throw NullPointerException()
        }

    }

    class Fixed(private val serializer: KSerializer<*>) : SerializerProvider() {
        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            return serializer
        }

        /**
         * Equality by the wrapped serializer lets SerializersModuleBuilder.putProvider accept a
         * repeat registration of the same serializer for a class.
         */
        override fun equals(other: Any?): Boolean {
            return other is Fixed && other.serializer == this.serializer
        }

        override fun hashCode(): Int {
            return serializer.hashCode()
        }
    }
}
