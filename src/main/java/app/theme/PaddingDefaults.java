package app.theme;

import h0.k5_2;

public final class PaddingDefaults {
    /**
     * Shared constant built once. The first two arguments are 4 and the third is 0.
     */
    public static final k5_2 padding = new k5_2(e0.g.a(4.0f), e0.g.a(4.0f), e0.g.a(0));
}
