/*
 * Type checker context that also exposes an OverridingUtil and a KotlinTypeRefiner. Its static
 * defaults live in a nested holder class that TypeCheckerContext also reads.
 */
package types.refine;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl;

public interface TypeRefinerContext extends TypeCheckerContext {
    /**
     * DEFAULTS is the same object as TypeRefinerDefaults.INSTANCE, and DEFAULT below is built once
     * from KotlinTypeRefiner.Default.
     */
    public static final TypeRefinerDefaults DEFAULTS = TypeRefinerDefaults.INSTANCE;

    OverridingUtil getModule();

    KotlinTypeRefiner getSettings();

    /**
     * Class initialization of this holder creates both the singleton and the default checker.
     */
    public static final class TypeRefinerDefaults {
        public static final TypeRefinerDefaults INSTANCE = new TypeRefinerDefaults();
        /**
         * Pairs the default refiner with the default preparator; TypeCheckerContext.createDefault
         * returns this same object.
         */
        public static final NewKotlinTypeCheckerImpl DEFAULT = new NewKotlinTypeCheckerImpl(KotlinTypeRefiner.Default.INSTANCE, KotlinTypePreparator.Default.INSTANCE);
    }
}
