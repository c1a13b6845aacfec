package types.refine;

import vg.b1_2;
import vg.e0_2;
import types.refine.m_2;

public interface TypeCheckerContext {
    public static final m_2 DEFAULT = createDefault();

    static m_2 createDefault() {
        // Calling getClass() throws NullPointerException if DEFAULTS is still null, so the check
        // fails fast instead of returning null.
        TypeRefinerContext.DEFAULTS.getClass();
        return TypeRefinerContext.TypeRefinerDefaults.DEFAULT;
    }

    boolean isSameType(e0_2 first, e0_2 second);

    public interface TypeComparator {
        boolean compare(b1_2 first, b1_2 second);
    }
}
