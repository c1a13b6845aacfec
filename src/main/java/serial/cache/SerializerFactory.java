package serial.cache;

import reflect.model.Descriptor;

public interface SerializerFactory<T> {
    th.c_2<T> createSerializer(Descriptor<Object> descriptor);
}
