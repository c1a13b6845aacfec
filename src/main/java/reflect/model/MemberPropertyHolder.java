package reflect.model;

/**
 * get reads the value from receiver t, and getDelegate returns that receiver's delegate.
 */
public interface MemberPropertyHolder<T, V> extends PropertyBase<V>, pe.l_2<T, V> {
    MemberPropertyGetter<T, V> getGetter();

    V get(T t);

    Object getDelegate(T t);

    public interface MemberPropertyGetter<T, V> extends PropertyBase.PropertyGetter<V>, pe.l_2<T, V> {
    }
}
