// Stand-in for com.brightcove.player.view.BaseVideoView (the Brightcove player SDK is not served
// here): a view that plays the Video added to it through the served ExoPlayer and speaks through its
// event emitter. It acts on "play", "pause", "seekTo" (seekPosition), "rewind" and "fastForward" (10 s
// back or ahead) and "selectAudioTrack" (track),
// and emits "didSetVideo", "didPlay", "didPause", "didSeekTo", "progress" (playheadPosition[Long],
// duration[Long], about every 500 ms while playing), "bufferingStarted", "bufferingCompleted",
// "completed", "error" (error), "audioTracks" (tracks, track) and "captionsLanguages" (languages).
package com.brightcove.player.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import com.brightcove.player.captioning.BrightcoveClosedCaptioningController;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseVideoView extends FrameLayout {
    private static final long PROGRESS_INTERVAL_MS = 500L;
    private static final long SEEK_STEP_MS = 10_000L;

    private final EventEmitter eventEmitter = new EventEmitterImpl();
    private final VideoDisplayComponent videoDisplay = new VideoDisplayComponent();
    private final BrightcoveClosedCaptioningController closedCaptioningController =
            new BrightcoveClosedCaptioningController(videoDisplay);
    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::emitProgressAndReschedule;
    private Video currentVideo;
    private boolean buffering;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        eventEmitter.on("play", event -> {
            ExoPlayer player = videoDisplay.getExoPlayer();
            if (player != null) {
                player.play();
            }
        });
        eventEmitter.on("pause", event -> {
            ExoPlayer player = videoDisplay.getExoPlayer();
            if (player != null) {
                player.pause();
            }
        });
        eventEmitter.on("seekTo", event -> {
            ExoPlayer player = videoDisplay.getExoPlayer();
            long position = event.getLongProperty("seekPosition");
            if (player != null && position >= 0) {
                player.seekTo(position);
                Map<String, Object> properties = new HashMap<>();
                properties.put("seekPosition", position);
                eventEmitter.emit("didSeekTo", properties);
            }
        });
        eventEmitter.on("rewind", event -> seekTo(Math.max(0L, getCurrentPositionLong() - SEEK_STEP_MS)));
        eventEmitter.on("fastForward", event -> {
            ExoPlayer player = videoDisplay.getExoPlayer();
            long target = getCurrentPositionLong() + SEEK_STEP_MS;
            if (player != null && player.getDuration() != C.TIME_UNSET) {
                target = Math.min(target, player.getDuration());
            }
            seekTo(target);
        });
        eventEmitter.on("selectAudioTrack", event -> {
            ExoPlayer player = videoDisplay.getExoPlayer();
            Object track = event.getProperty("track");
            if (player != null && track != null) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setPreferredAudioLanguage(track.toString())
                        .build());
            }
        });
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public VideoDisplayComponent getVideoDisplay() {
        return videoDisplay;
    }

    public BrightcoveClosedCaptioningController getClosedCaptioningController() {
        return closedCaptioningController;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    public boolean isPlaying() {
        ExoPlayer player = videoDisplay.getExoPlayer();
        return player != null && player.isPlaying();
    }

    public long getCurrentPositionLong() {
        ExoPlayer player = videoDisplay.getExoPlayer();
        return player != null ? player.getCurrentPosition() : 0L;
    }

    /** Makes the video the one this view plays: its DASH source first, else HLS, else any. */
    public void add(Video video) {
        // Unlike the Brightcove SDK, whose add appends the video to the view's playlist, this stub
        // makes it the only and current video and prepares it at once, replacing whatever was
        // loaded before.
        Source source = pickSource(video);
        currentVideo = video;
        ExoPlayer player = player();
        if (source != null) {
            MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(source.getUrl()));
            if (source.getLicenseUrl() != null) {
                item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                        .setLicenseUri(source.getLicenseUrl())
                        .build());
            }
            player.setMediaItem(item.build());
            player.prepare();
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        eventEmitter.emit("didSetVideo", properties);
    }

    public void start() {
        eventEmitter.emit("play");
    }

    public void seekTo(long positionMs) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("seekPosition", positionMs);
        eventEmitter.emit("seekTo", properties);
    }

    public void setClosedCaptioningEnabled(boolean enabled) {
        closedCaptioningController.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTick);
        ExoPlayer player = videoDisplay.getExoPlayer();
        if (player != null) {
            player.release();
            videoDisplay.setExoPlayer(null);
        }
    }

    private static Source pickSource(Video video) {
        Map<DeliveryType, SourceCollection> collections = video.getSourceCollections();
        for (DeliveryType type : new DeliveryType[] {DeliveryType.DASH, DeliveryType.HLS, DeliveryType.MP4, DeliveryType.UNKNOWN}) {
            SourceCollection collection = collections.get(type);
            if (collection != null && !collection.getSources().isEmpty()) {
                return collection.getSources().iterator().next();
            }
        }
        return null;
    }

    private ExoPlayer player() {
        ExoPlayer player = videoDisplay.getExoPlayer();
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoSurfaceView(surfaceView);
            player.addListener(new PlayerEvents());
            videoDisplay.setExoPlayer(player);
        }
        return player;
    }

    private void emitProgressAndReschedule() {
        handler.removeCallbacks(progressTick);
        ExoPlayer player = videoDisplay.getExoPlayer();
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration() == C.TIME_UNSET ? -1L : player.getDuration();
        Map<String, Object> properties = new HashMap<>();
        properties.put("playheadPosition", (int) position);
        properties.put("playheadPositionLong", position);
        properties.put("duration", (int) duration);
        properties.put("durationLong", duration);
        properties.put("video", currentVideo);
        eventEmitter.emit("progress", properties);
        if (player.isPlaying()) {
            handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
        }
    }

    private final class PlayerEvents implements Player.Listener {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("playheadPositionLong", getCurrentPositionLong());
            eventEmitter.emit(isPlaying ? "didPlay" : "didPause", properties);
            emitProgressAndReschedule();
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                buffering = true;
                eventEmitter.emit("bufferingStarted");
            } else if (buffering) {
                buffering = false;
                eventEmitter.emit("bufferingCompleted");
            }
            if (state == Player.STATE_ENDED) {
                Map<String, Object> properties = new HashMap<>();
                properties.put("video", currentVideo);
                eventEmitter.emit("completed", properties);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // An HTTP failure of the stream is reported as itself; any other error as the player's
            // exception, whose cause tells what failed.
            Throwable reported = error;
            if (error instanceof ExoPlaybackException
                    && ((ExoPlaybackException) error).type == ExoPlaybackException.TYPE_SOURCE
                    && ((ExoPlaybackException) error).getSourceException() instanceof HttpDataSource.HttpDataSourceException) {
                reported = ((ExoPlaybackException) error).getSourceException();
            }
            Map<String, Object> properties = new HashMap<>();
            properties.put("error", reported);
            eventEmitter.emit("error", properties);
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            List<String> audio = new ArrayList<>();
            String selectedAudio = null;
            List<String> captions = new ArrayList<>();
            for (Tracks.Group group : tracks.getGroups()) {
                for (int i = 0; i < group.length; i++) {
                    String language = group.getTrackFormat(i).language;
                    if (language == null) {
                        continue;
                    }
                    if (group.getType() == C.TRACK_TYPE_AUDIO) {
                        if (!audio.contains(language)) {
                            audio.add(language);
                        }
                        if (group.isTrackSelected(i)) {
                            selectedAudio = language;
                        }
                    } else if (group.getType() == C.TRACK_TYPE_TEXT && !captions.contains(language)) {
                        captions.add(language);
                    }
                }
            }
            closedCaptioningController.setLanguages(captions);
            Map<String, Object> audioProperties = new HashMap<>();
            audioProperties.put("tracks", audio);
            audioProperties.put("track", selectedAudio);
            eventEmitter.emit("audioTracks", audioProperties);
            Map<String, Object> captionProperties = new HashMap<>();
            captionProperties.put("languages", captions);
            eventEmitter.emit("captionsLanguages", captionProperties);
        }
    }
}
