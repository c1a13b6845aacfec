/*
 * Builds RoundedCornerShape instances: a shared fully rounded shape, shapes with one radius or
 * four separate radii converted by ComposeInterop, and a shape rounded only at the top.
 */
package shape;

import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;

import app.theme.ComposeInterop;
import app.theme.Dimens;

public final class RoundedCornerShapes {
    /**
     * One shared instance, with the same CornerSize(50) on all four corners.
     */
    public static final RoundedCornerShape circle;

    static {
        // The Int overload is a percentage of the shape's smaller side, so each corner rounds by
        // half of it, which gives a circle or pill.
        CornerSize halfCorner = CornerSizeKt.CornerSize(50);
        circle = new RoundedCornerShape(halfCorner, halfCorner, halfCorner, halfCorner);
    }

    public static final RoundedCornerShape allCorners(float v) {
        // The same CornerSize instance is used for all four corners.
        CornerSize radiusSize = ComposeInterop.cornerSizeDp(v);
        return new RoundedCornerShape(radiusSize, radiusSize, radiusSize, radiusSize);
    }

    public static final RoundedCornerShape customCorners(float v1, float v2, float v3, float v4) {
        // RoundedCornerShape takes its corners in the order top-start, top-end, bottom-end,
        // bottom-start.
        return new RoundedCornerShape(ComposeInterop.cornerSizeDp(v1), ComposeInterop.cornerSizeDp(v2), ComposeInterop.cornerSizeDp(v3), ComposeInterop.cornerSizeDp(v4));
    }

    public static RoundedCornerShape topCorners() {
        float radius = Dimens.cornerRadius;
        // Uses Dimens.cornerRadius for the two top corners and 0 for the two bottom corners, so
        // the bottom edge stays square.
        return customCorners(radius, radius, 0, 0);
    }
}
