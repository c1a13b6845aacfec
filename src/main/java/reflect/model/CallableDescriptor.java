package reflect.model;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import reflect.model.b_2;
import reflect.model.j_2;
import reflect.model.s_2;

/**
 * call takes positional arguments, while callBy takes arguments keyed by the j_2 entries that
 * getParameters() returns.
 */
public interface CallableDescriptor<R> extends b_2 {
    R call(Object... args);

    R callBy(Map<j_2, ? extends Object> args) throws CloneNotSupportedException, InstantiationException, InvocationTargetException, lb.a_2;

    String getName();

    List<j_2> getParameters();

    TypeDescriptor getReturnType();

    List<TypeParameterDescriptor> getTypeParameters();

    s_2 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
