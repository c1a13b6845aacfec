package manage.subscription.ui;

import android.graphics.Shader;

import androidx.compose.ui.graphics.ShaderBrush;

import f0.n2_2;

import java.util.List;

public final class GradientShader extends ShaderBrush {
    public final long endColor;
    public final float fraction;
    public final long startColor;

    public GradientShader(long startColor, long endColor, float fraction) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.fraction = fraction;
    }

    @Override
    public final Shader b(long size) {
        float max = Math.max(c1.g.c(size), c1.g.e(size));
        // Two colour stops: startColor at 0 and endColor at 1.
        List colors = n2_2.t0(new d1.v_2[]{new d1.v_2(this.startColor), new d1.v_2(this.endColor)});
        return a7.j_2.b(max * 1.4f, 0, c1.d_2.d(c1.g.e(size) / 2, c1.g.c(size) / this.fraction), colors, n2_2.t0(new Float[]{0.0f, 1.0f}));
    }
}
