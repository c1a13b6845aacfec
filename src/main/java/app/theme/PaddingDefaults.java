/*
 * Provides Material Shapes whose small and medium shapes come from
 * ComposeInterop.roundedCornerShapeDp(4.0f) and whose large shape has square corners.
 */
package app.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;

public final class PaddingDefaults {
    public static final Shapes padding = new Shapes(ComposeInterop.roundedCornerShapeDp(4.0f), ComposeInterop.roundedCornerShapeDp(4.0f), RoundedCornerShapeKt.RoundedCornerShape(0));
}
