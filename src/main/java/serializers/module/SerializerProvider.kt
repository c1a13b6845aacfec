package serializers.module

import th.c_2

sealed class SerializerProvider {
    abstract fun provide(typeArgumentsSerializers: List<c_2<*>>): c_2<*>?

    class Unsupported : SerializerProvider() {
        override fun provide(typeArgumentsSerializers: List<c_2<*>>): c_2<*> {
            throw NullPointerException()
        }

    }

    class Fixed(private val serializer: c_2<*>) : SerializerProvider() {
        /**
         * Type argument serializers are ignored, so every parameterisation gets the same
         * serializer.
         */
        override fun provide(typeArgumentsSerializers: List<c_2<*>>): c_2<*> {
            return serializer
        }

        /**
         * Value equality lets putProvider accept a repeat registration of the same serializer
         * without throwing.
         */
        override fun equals(other: Any?): Boolean {
            return other is Fixed && other.serializer == this.serializer
        }

        override fun hashCode(): Int {
            return serializer.hashCode()
        }
    }
}
