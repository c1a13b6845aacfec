package types.refine;

import types.refine.f_2;
import types.refine.m_2;

public interface TypeRefinerContext extends TypeCheckerContext {
    /**
     * DEFAULTS is the same object as TypeRefinerDefaults.INSTANCE, and DEFAULT below is built once
     * from f_2.a_2.d.
     */
    public static final TypeRefinerDefaults DEFAULTS = TypeRefinerDefaults.INSTANCE;

    hg.m_2 getModule();

    f_2 getSettings();

    public static final class TypeRefinerDefaults {
        public static final TypeRefinerDefaults INSTANCE = new TypeRefinerDefaults();
        public static final m_2 DEFAULT = new m_2(f_2.a_2.d);
    }
}
