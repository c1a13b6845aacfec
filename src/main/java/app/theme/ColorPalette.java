/*
 * Defines the app's fixed colors as Compose Color values in long form, along with helpers that
 * pass a color and an alpha of 0.8, 0.2 or 0.5 to ComposeInterop.colorWithAlpha.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {
    /**
     * Each constant is a packed 32-bit ARGB number, turned once at class load into the long form
     * of a Compose Color; the number suffixes do not follow declaration order.
     */
    public static final long color1 = ColorKt.Color(4279045669L);
    public static final long color10 = ColorKt.Color(4284243049L);
    public static final long color11 = ColorKt.Color(4282137660L);
    public static final long color12 = ColorKt.Color(4278324513L);
    public static final long color13 = ColorKt.Color(4279572013L);
    public static final long color14 = ColorKt.Color(4280032562L);
    public static final long color15 = ColorKt.Color(4285888131L);
    public static final long color16 = ColorKt.Color(4283914087L);
    public static final long color17 = ColorKt.Color(4289540401L);
    public static final long color18 = ColorKt.Color(4283059036L);
    public static final long color19 = ColorKt.Color(4281216834L);
    public static final long color2 = ColorKt.Color(4279487324L);
    public static final long color20 = ColorKt.Color(4280163884L);
    public static final long color21 = ColorKt.Color(4293651437L);
    public static final long color3 = ColorKt.Color(4294967295L);
    public static final long color4 = ColorKt.Color(4290756806L);
    public static final long color5 = ColorKt.Color(4278190120L);
    public static final long color6 = ColorKt.Color(4278848030L);
    public static final long color7 = ColorKt.Color(4291510112L);
    public static final long color8 = ColorKt.Color(4294901760L);
    public static final long color9 = ColorKt.Color(4284788720L);

    static {
        ColorKt.Color(4282079640L);
    }

    /**
     * Takes and returns the long form of a Color, so any constant above can be passed directly;
     * the two helpers below differ only in the alpha they pass.
     */
    public static final long withAlpha80(long color) {
        return ComposeInterop.colorWithAlpha(color, 0.8f);
    }

    public static final long withAlpha20(long color) {
        return ComposeInterop.colorWithAlpha(color, 0.2f);
    }

    public static final long withAlpha50(long color) {
        return ComposeInterop.colorWithAlpha(color, 0.5f);
    }
}
