/*
 * Serializer that exposes, as arrays, the serializers of its child elements and of its type
 * parameters.
 */
package serial.cache;

public interface ChildSerializersProvider<T> extends kotlinx.serialization.KSerializer<T> {
    kotlinx.serialization.KSerializer<?>[] childSerializers();

    kotlinx.serialization.KSerializer<?>[] typeParametersSerializers();
}
