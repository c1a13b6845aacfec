package serial.cache;

/**
 * Supplies arrays of serializers for the child elements and for the type parameters.
 */
public interface ChildSerializersProvider<T> extends th.c_2<T> {
    th.c_2<?>[] childSerializers();

    th.c_2<?>[] typeParametersSerializers();
}
