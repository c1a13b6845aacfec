/*
 * Declares a single test of whether two keys match each other.
 */
package graph;

public interface PairMatcher {
    boolean matches(Key a, Key b);
}
