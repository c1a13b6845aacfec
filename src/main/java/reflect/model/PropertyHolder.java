package reflect.model;

import ce.y_2;

/**
 * Property whose accessor is a function descriptor returning y_2.
 */
public interface PropertyHolder<V> extends PropertyBase<V> {
    PropertyAccessor<V> getAccessor();

    public interface PropertyAccessor<V> extends FunctionDescriptor<y_2> {
    }
}
