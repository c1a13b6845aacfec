package serial.cache;

public final class ClassValueSupport {
    public static final boolean isClassValueAvailable;

    // true when java.lang.ClassValue can be loaded
    static {
        Object obj;
        try {
            obj = Class.forName("java.lang.ClassValue");
        } catch (Throwable error) {
            obj = kotlin.ResultKt.createFailure(error);
        }
        // A result that is an instance of kotlin.Result.Failure gives false, and anything else, including the
        // loaded Class, gives true.
        if (!(obj instanceof kotlin.Result.Failure)) {
            obj = Boolean.TRUE;
        }
        Object result = Boolean.FALSE;
        if (!(obj instanceof kotlin.Result.Failure)) {
            result = obj;
        }
        isClassValueAvailable = ((Boolean) result).booleanValue();
    }
}
