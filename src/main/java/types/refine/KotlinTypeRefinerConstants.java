/*
 * Module capability key named KotlinTypeRefiner, shared as a single static instance.
 */
package types.refine;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability;

public final class KotlinTypeRefinerConstants {
    public static final ModuleCapability KOTLIN_TYPE_REFINER = new ModuleCapability("KotlinTypeRefiner");
}
