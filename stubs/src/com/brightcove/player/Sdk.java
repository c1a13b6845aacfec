// Stand-in for com.brightcove.player.Sdk (the Brightcove player SDK is not served here).
package com.brightcove.player;

public final class Sdk {
    public static String getVersionName() {
        return "stand-in 1.0";
    }
}
