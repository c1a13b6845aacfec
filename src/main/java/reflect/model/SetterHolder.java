package reflect.model;

/**
 * getGetter narrows the return type to SetterAccessor, which is also a pe.a_2.
 */
public interface SetterHolder<V> extends PropertyBase<V>, pe.a_2<V> {
    SetterAccessor<V> getGetter();

    public interface SetterAccessor<V> extends PropertyBase.PropertyGetter<V>, pe.a_2<V> {
    }
}
