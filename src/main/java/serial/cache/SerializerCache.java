/*
 * Concurrent map from a list of type arguments to the Result of building a serializer, so failures
 * are stored as well as successes.
 */
package serial.cache;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import reflect.model.TypeDescriptor;

public final class SerializerCache<T> {
    public final ConcurrentHashMap<List<TypeDescriptor>, kotlin.Result<kotlinx.serialization.KSerializer<T>>> cache = new ConcurrentHashMap<>();
}
