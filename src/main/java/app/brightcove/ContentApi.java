package app.brightcove;

import ce.y_2;

import dto.ContentDto;

import ge.d_2;

import java.util.List;

/** Source of content items. */
public interface ContentApi {

    Object fetchList(String id, d_2<? super List<ContentDto>> continuation);

    Object fetchPage(String id, int offset, int limit, d_2<? super List<ContentDto>> continuation);

    Object fetchDetails(String id, d_2<? super ContentDto> continuation);

    Object search(String query, String catalogId, d_2<? super List<ContentDto>> continuation);

    /**
     * Returns y_2 directly and takes no continuation, so it does not suspend.
     */
    y_2 invalidate(String id);
}
