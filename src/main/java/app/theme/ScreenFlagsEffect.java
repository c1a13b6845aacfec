/*
 * Undoes window changes when its Compose DisposableEffect leaves: dispose clears window flag 512
 * and lets the window's decor fit the system windows again.
 */
package app.theme;

import android.view.Window;

import androidx.core.view.WindowCompat;

import androidx.compose.runtime.DisposableEffectResult;

public final class ScreenFlagsEffect implements DisposableEffectResult {
    public final Window window;

    public ScreenFlagsEffect(Window window) {
        this.window = window;
    }

    @Override
    public void dispose() {
        this.window.clearFlags(512);
        WindowCompat.setDecorFitsSystemWindows(this.window, true);
    }
}
