package serial.cache;

public final class ClassValueSupport {
    public static final boolean isClassValueAvailable;

    // true when java.lang.ClassValue can be loaded
    static {
        Object obj;
        try {
            obj = Class.forName("java.lang.ClassValue");
        } catch (Throwable error) {
            obj = androidx.core.view.g1_2.s(error);
        }
        // A result that is an instance of ce.k_2.a_2 gives false, and anything else, including the
        // loaded Class, gives true.
        if (!(obj instanceof ce.k_2.a_2)) {
            obj = Boolean.TRUE;
        }
        Object result = Boolean.FALSE;
        if (!(obj instanceof ce.k_2.a_2)) {
            result = obj;
        }
        isClassValueAvailable = ((Boolean) result).booleanValue();
    }
}
