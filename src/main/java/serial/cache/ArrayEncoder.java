/*
 * Converts an ArrayList into an array object for the given descriptor.
 */
package serial.cache;

import java.util.ArrayList;

import reflect.model.Descriptor;

public interface ArrayEncoder<T> {
    Object encodeArray(Descriptor descriptor, ArrayList arrayList);
}
