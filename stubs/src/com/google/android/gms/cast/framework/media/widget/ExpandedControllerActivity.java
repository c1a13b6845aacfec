// Stand-in for com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
// (play-services-cast-framework is not served here): the base of the expanded cast controller
// screen, with its media controller. Its screen shows the title and subtitle of the media on the
// current session's client and a play/pause button that toggles the client's playback.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

/**
 * Finds the client through UIMediaController on each resume and listens to it until pause, so a
 * session started while the screen was away is picked up on return, while the button looks the
 * client up afresh on each tap; unlike the library screen, it has no seek bar, image or other
 * controls.
 */
public class ExpandedControllerActivity extends AppCompatActivity {
    private final UIMediaController uiMediaController = new UIMediaController();
    private final RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            showStatus();
        }
    };
    private RemoteMediaClient client;
    private TextView title;
    private TextView subtitle;
    private ImageButton playPause;

    public UIMediaController getUIMediaController() {
        return uiMediaController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        subtitle = new TextView(this);
        playPause = new ImageButton(this);
        playPause.setOnClickListener(view -> {
            RemoteMediaClient current = uiMediaController.getRemoteMediaClient();
            if (current != null) {
                current.togglePlayback();
            }
        });
        layout.addView(title);
        layout.addView(subtitle);
        layout.addView(playPause);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        client = uiMediaController.getRemoteMediaClient();
        if (client != null) {
            client.registerCallback(statusCallback);
        }
        showStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (client != null) {
            client.unregisterCallback(statusCallback);
            client = null;
        }
    }

    private void showStatus() {
        MediaInfo info = client == null ? null : client.getMediaInfo();
        MediaMetadata metadata = info == null ? null : info.getMetadata();
        title.setText(metadata == null ? null : metadata.getString(MediaMetadata.KEY_TITLE));
        subtitle.setText(metadata == null ? null : metadata.getString(MediaMetadata.KEY_SUBTITLE));
        MediaStatus status = client == null ? null : client.getMediaStatus();
        boolean playing = status != null && status.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPause.setContentDescription(playing ? "Pause" : "Play");
    }
}
