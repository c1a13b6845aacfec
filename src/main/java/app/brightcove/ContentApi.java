package app.brightcove;

import brightcove.model.ContentDto;

import kotlin.coroutines.Continuation;

import java.util.List;

/** Source of content items. */
public interface ContentApi {

    Object getSeasons(String id, Continuation<? super List<ContentDto>> continuation);

    Object getPlaylist(String id, int offset, int limit, Continuation<? super List<ContentDto>> continuation);

    Object getVideo(String id, Continuation<? super ContentDto> continuation);

    Object getEpisodes(String query, String catalogId, Continuation<? super List<ContentDto>> continuation);

    /** The live channels. */
    Object getChannels(Continuation<? super List<ContentDto>> continuation);

    /** The programs of a channel (of all channels when null) airing between from and to (epoch ms). */
    Object getPrograms(String channelId, long from, long to, Continuation<? super List<ContentDto>> continuation);

    /**
     * Takes no continuation, so it does not suspend.
     */
    void invalidate(String id);
}
