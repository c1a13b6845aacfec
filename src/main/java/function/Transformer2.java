/*
 * A single-method function: apply maps one T to a result of R.
 */
package function;

@FunctionalInterface
public interface Transformer2<T, R> {

    R apply(T t);
}
