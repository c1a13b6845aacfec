/*
 * A single-method source: get returns a value of T without taking input.
 */
package function;

@FunctionalInterface
public interface Supplier<T> {

    T get();
}
