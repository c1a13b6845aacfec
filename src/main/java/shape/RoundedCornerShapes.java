package shape;

import app.theme.Dimens;

import shape.d_2;
import shape.e_2;
import shape.f_2;

public final class RoundedCornerShapes {
    /**
     * One shared instance, with the same e_2(50) on all four corners.
     */
    public static final f_2 circle;

    static {
        e_2 halfCorner = new e_2(50);
        circle = new f_2(halfCorner, halfCorner, halfCorner, halfCorner);
    }

    public static final f_2 allCorners(float v) {
        // The same d_2 instance is used for all four corners.
        d_2 radiusSize = new d_2(v);
        return new f_2(radiusSize, radiusSize, radiusSize, radiusSize);
    }

    public static final f_2 customCorners(float v1, float v2, float v3, float v4) {
        return new f_2(new d_2(v1), new d_2(v2), new d_2(v3), new d_2(v4));
    }

    public static f_2 topCorners() {
        float radius = Dimens.cornerRadius;
        // Only the first two corners take Dimens.cornerRadius; the last two are 0.
        return customCorners(radius, radius, 0, 0);
    }
}
