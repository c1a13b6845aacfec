/*
 * A single-method predicate: test reports whether a value of T matches.
 */
package function;

@FunctionalInterface
public interface Matcher<T> {

    boolean test(T t);
}
