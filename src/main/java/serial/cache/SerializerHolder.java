/*
 * Wrapper around one serializer, set once in the constructor and final afterwards.
 */
package serial.cache;

public final class SerializerHolder<T> {
    public final kotlinx.serialization.KSerializer<T> serializer;

    public SerializerHolder(kotlinx.serialization.KSerializer<T> serializer) {
        this.serializer = serializer;
    }
}
