package serial.cache;

/**
 * Holds a single serializer reference that is set only in the constructor.
 */
public final class SerializerHolder<T> {
    public final th.c_2<T> serializer;

    public SerializerHolder(th.c_2<T> serializer) {
        this.serializer = serializer;
    }
}
