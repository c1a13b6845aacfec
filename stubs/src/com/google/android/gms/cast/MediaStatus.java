// Stand-in for com.google.android.gms.cast.MediaStatus (play-services-cast is not served here): the
// receiver's player state for the loaded media.
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_LOADING = 5;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;

    private final int playerState;
    private final int idleReason;
    /**
     * The position is readable here only through toJson, as currentTime in seconds (1500 ms gives
     * 1.5), whereas the real class also has getStreamPosition.
     */
    private final long streamPosition;

    public MediaStatus(int playerState, int idleReason, long streamPosition) {
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("playerState", playerState)
                    .put("idleReason", idleReason)
                    .put("currentTime", streamPosition / 1000.0);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
