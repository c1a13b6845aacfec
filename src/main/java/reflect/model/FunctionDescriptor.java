/*
 * Callable that is also a Kotlin function value, adding flags for function modifiers.
 */
package reflect.model;

public interface FunctionDescriptor<R> extends CallableDescriptor<R>, kotlin.Function<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
