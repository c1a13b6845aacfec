/*
 * Maps a double through a power curve for Compose color-space use, raising the input to either the
 * exponent or its reciprocal depending on mode.
 */
package color;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class PowerCurve implements DoubleFunction {
    public final int mode;
    public final double exponent;

    public PowerCurve(int mode, double exponent) {
        this.mode = mode;
        this.exponent = exponent;
    }

    /**
     * Negative inputs are clamped to 0 first. For exponent 2.2 and x 0.5, mode 0 gives 0.5^(1/2.2)
     * ≈ 0.7297, and any other mode gives 0.5^2.2 ≈ 0.2176.
     */
    @Override public final double invoke(double x) {
        switch (mode) {
            case 0:
                if (x < 0.0) {
                    x = 0.0;
                }
                return Math.pow(x, 1.0 / exponent);

            default:
                if (x < 0.0) {
                    x = 0.0;
                }
                return Math.pow(x, exponent);
        }
    }
}
