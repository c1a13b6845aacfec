/*
 * Builds a radial gradient brush from a start and an end colour, sized to the drawing area each
 * time a shader is created.
 */
package manage.subscription.ui;

import android.graphics.Shader;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class GradientShader extends SizedShaderBrush {
    public final long endColor;
    public final float fraction;
    public final long startColor;

    public GradientShader(long startColor, long endColor, float fraction) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.fraction = fraction;
    }

    @Override
    public final Shader createShader(float width, float height) {
        float max = Math.max(height, width);
        List colors = CollectionsKt.listOf(new Long[]{this.startColor, this.endColor});
        // Passes 1.4 times the larger side, half the width, and the height divided by fraction.
        // For example, width 100, height 200 and fraction 2 give 280, 50 and 100, with the two
        // colours at stops 0 and 1.
        return ShaderInterop.radialGradientShader(max * 1.4f, width / 2, height / this.fraction, colors, CollectionsKt.listOf(new Float[]{0.0f, 1.0f}));
    }
}
