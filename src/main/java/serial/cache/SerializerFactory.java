/*
 * Creates a serializer from a given class descriptor.
 */
package serial.cache;

import reflect.model.Descriptor;

public interface SerializerFactory<T> {
    kotlinx.serialization.KSerializer<T> createSerializer(Descriptor<Object> descriptor);
}
