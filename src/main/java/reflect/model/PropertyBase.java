/*
 * Common property view whose getter is itself a function descriptor returning the property value.
 */
package reflect.model;

public interface PropertyBase<V> extends CallableDescriptor<V> {
    PropertyGetter<V> getGetter();

    boolean isConst();

    boolean isLateinit();

    public interface PropertyGetter<V> extends FunctionDescriptor<V> {
    }
}
