package app.brightcove;

import kotlin.Unit;

import dto.ContentDto;

import kotlin.coroutines.Continuation;

import java.util.List;

/** Source of content items. */
public interface ContentApi {

    Object fetchList(String id, Continuation<? super List<ContentDto>> continuation);

    Object fetchPage(String id, int offset, int limit, Continuation<? super List<ContentDto>> continuation);

    Object fetchDetails(String id, Continuation<? super ContentDto> continuation);

    Object search(String query, String catalogId, Continuation<? super List<ContentDto>> continuation);

    /**
     * Returns Unit directly and takes no continuation, so it does not suspend.
     */
    Unit invalidate(String id);
}
