// Stand-in for com.google.android.gms.cast.framework.media.RemoteMediaClient
// (play-services-cast-framework is not served here): keeps the media it was told to load, with the
// start position and play/pause state, and tells its callbacks and progress listeners.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the load and toggle state in memory with no receiver: each call takes effect at once,
 * tells the callbacks synchronously and returns a PendingResult that already holds success; unlike
 * the library, the stored position never moves after a load.
 */
public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;
    private long position;

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends com.google.android.gms.common.api.Result {
        MediaError getMediaError();
    }

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Unlike the library, periodMs is ignored: listeners are told only on load, with a duration of
     * 0.
     */
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        if (progressListeners.contains(listener)) {
            return false;
        }
        progressListeners.add(listener);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public boolean hasMediaSession() {
        return mediaStatus != null;
    }

    public boolean isPlayingAd() {
        return false;
    }

    public boolean isLiveStream() {
        return mediaInfo != null && mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    /** Pauses the playing media, or plays the paused media; does nothing without media. */
    public PendingResult<MediaChannelResult> togglePlayback() {
        if (mediaStatus != null) {
            int state = mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING
                    ? MediaStatus.PLAYER_STATE_PAUSED
                    : MediaStatus.PLAYER_STATE_PLAYING;
            mediaStatus = new MediaStatus(state, MediaStatus.IDLE_REASON_NONE, position);
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onStatusUpdated();
            }
        }
        return PendingResults.immediatePendingResult(successResult());
    }

    private static MediaChannelResult successResult() {
        final Status status = new Status(CommonStatusCodes.SUCCESS);
        return new MediaChannelResult() {
            @Override
            public MediaError getMediaError() {
                return null;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        };
    }

    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        mediaInfo = request.getMediaInfo();
        position = request.getCurrentTime();
        boolean play = !Boolean.FALSE.equals(request.getAutoplay());
        mediaStatus = new MediaStatus(
                play ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED,
                MediaStatus.IDLE_REASON_NONE,
                position);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
        for (ProgressListener listener : new ArrayList<>(progressListeners)) {
            listener.onProgressUpdated(position, 0L);
        }
        return PendingResults.immediatePendingResult(successResult());
    }
}
