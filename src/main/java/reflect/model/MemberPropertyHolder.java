/*
 * Property read from one receiver. Both get(t) and the Function1 form take that receiver, and
 * getDelegate is also given it.
 */
package reflect.model;

public interface MemberPropertyHolder<T, V> extends PropertyBase<V>, kotlin.jvm.functions.Function1<T, V> {
    MemberPropertyGetter<T, V> getGetter();

    V get(T t);

    Object getDelegate(T t);

    public interface MemberPropertyGetter<T, V> extends PropertyBase.PropertyGetter<V>, kotlin.jvm.functions.Function1<T, V> {
    }
}
