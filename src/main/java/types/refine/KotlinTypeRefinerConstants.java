package types.refine;

public final class KotlinTypeRefinerConstants {
    /**
     * Single shared instance, built once when the class loads.
     */
    public static final bc.g KOTLIN_TYPE_REFINER = new bc.g("KotlinTypeRefiner", 2);
}
