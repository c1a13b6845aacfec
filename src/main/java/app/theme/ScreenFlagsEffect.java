package app.theme;

import android.view.Window;

import androidx.core.view.i1_2;

import n0.t0_2;

public final class ScreenFlagsEffect implements t0_2 {
    public final Window window;

    public ScreenFlagsEffect(Window window) {
        this.window = window;
    }

    @Override
    public void dispose() {
        // 512 is WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS. It is cleared when this effect
        // is disposed.
        this.window.clearFlags(512);
        i1_2.a(this.window, true);
    }
}
