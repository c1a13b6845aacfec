/*
 * Member property that can also be written; its accessor is a two-argument function of receiver
 * and new value returning Unit.
 */
package reflect.model;

public interface MutablePropertyHolder<T, V> extends MemberPropertyHolder<T, V>, PropertyHolder<V> {
    MutablePropertyAccessor<T, V> getAccessor();

    public interface MutablePropertyAccessor<T, V> extends PropertyHolder.PropertyAccessor<V>, kotlin.jvm.functions.Function2<T, V, kotlin.Unit> {
    }
}
