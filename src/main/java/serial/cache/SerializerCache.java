package serial.cache;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import reflect.model.TypeDescriptor;

public final class SerializerCache<T> {
    /**
     * Lists act as keys, so a list must not change after insertion or its entry is lost.
     */
    public final ConcurrentHashMap<List<TypeDescriptor>, ce.k_2<th.c_2<T>>> cache = new ConcurrentHashMap<>();
}
