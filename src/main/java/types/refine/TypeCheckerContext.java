/*
 * Type-checker contract that compares two Kotlin types. It offers a shared default checker and a
 * nested comparator for type constructors.
 */
package types.refine;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl;

public interface TypeCheckerContext {
    public static final NewKotlinTypeCheckerImpl DEFAULT = createDefault();

    static NewKotlinTypeCheckerImpl createDefault() {
        // Reads DEFAULTS and throws if it is null, then returns the checker from
        // TypeRefinerDefaults. As a result, TypeCheckerContext.DEFAULT and
        // TypeRefinerDefaults.DEFAULT are the same instance.
        TypeRefinerContext.DEFAULTS.getClass();
        return TypeRefinerContext.TypeRefinerDefaults.DEFAULT;
    }

    boolean isSameType(KotlinType first, KotlinType second);

    public interface TypeComparator {
        boolean compare(TypeConstructor first, TypeConstructor second);
    }
}
