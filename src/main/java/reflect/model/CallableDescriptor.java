/*
 * Reflective view of a callable, giving its name, parameters, return and type parameters,
 * visibility and modifier flags, plus two ways to invoke it. The property and function interfaces
 * in this package all extend it.
 */
package reflect.model;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * call takes positional arguments, while callBy takes arguments keyed by the kotlin.reflect.KParameter entries that
 * getParameters() returns.
 */
public interface CallableDescriptor<R> extends kotlin.reflect.KAnnotatedElement {
    R call(Object... args);

    /**
     * callBy declares checked reflection exceptions, so Java callers must catch or rethrow them,
     * unlike call.
     */
    R callBy(Map<kotlin.reflect.KParameter, ? extends Object> args) throws CloneNotSupportedException, InstantiationException, InvocationTargetException, kotlin.reflect.full.IllegalCallableAccessException;

    String getName();

    List<kotlin.reflect.KParameter> getParameters();

    TypeDescriptor getReturnType();

    List<TypeParameterDescriptor> getTypeParameters();

    kotlin.reflect.KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
