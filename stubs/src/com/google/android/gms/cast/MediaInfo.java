// Stand-in for com.google.android.gms.cast.MediaInfo (play-services-cast is not served here): what a
// cast load names: content id and URL, stream type, metadata and the receiver's custom data.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private String contentUrl;
    /**
     * contentType is stored but cannot be read back here, unlike the real MediaInfo, which has
     * getContentType; real fields such as the stream duration are absent too.
     */
    private String contentType;
    private int streamType = STREAM_TYPE_BUFFERED;
    private MediaMetadata metadata;
    private JSONObject customData;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public int getStreamType() {
        return streamType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setContentUrl(String contentUrl) {
            info.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
