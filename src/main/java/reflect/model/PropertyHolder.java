package reflect.model;

/**
 * Property whose accessor is a function descriptor returning kotlin.Unit.
 */
public interface PropertyHolder<V> extends PropertyBase<V> {
    PropertyAccessor<V> getAccessor();

    public interface PropertyAccessor<V> extends FunctionDescriptor<kotlin.Unit> {
    }
}
