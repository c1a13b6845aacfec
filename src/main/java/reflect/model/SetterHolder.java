package reflect.model;

/**
 * getGetter narrows the return type to SetterAccessor, which is also a Function0.
 */
public interface SetterHolder<V> extends PropertyBase<V>, kotlin.jvm.functions.Function0<V> {
    SetterAccessor<V> getGetter();

    public interface SetterAccessor<V> extends PropertyBase.PropertyGetter<V>, kotlin.jvm.functions.Function0<V> {
    }
}
