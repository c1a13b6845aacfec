/*
 * Property read with two receivers, callable as a two-argument function, whose getter is also such
 * a function.
 */
package reflect.model;

public interface BiPropertyHolder<D, E, V> extends PropertyBase<V>, kotlin.jvm.functions.Function2<D, E, V> {
    BiPropertyGetter<D, E, V> getGetter();

    public interface BiPropertyGetter<D, E, V> extends PropertyBase.PropertyGetter<V>, kotlin.jvm.functions.Function2<D, E, V> {
    }
}
