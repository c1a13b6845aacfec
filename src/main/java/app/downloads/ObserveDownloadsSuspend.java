/*
 * Turns a map of download items into one list for display: episodes are grouped per show into
 * DownloadItemShow entries, and movie items follow them unchanged. create stores the incoming map
 * on a fresh instance, invoke runs that instance's invokeSuspend straight away, and invokeSuspend
 * does all the work without suspending. Values that are neither episodes nor movies are dropped.
 */
package app.downloads;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.accedo.elevate.domain.model.download.DownloadItemEpisode;
import tv.accedo.elevate.domain.model.download.DownloadItemMovie;
import tv.accedo.elevate.domain.model.download.DownloadItemShow;
import tv.accedo.elevate.domain.model.download.DownloadState;

@DebugMetadata(c = "tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel$observeDownloads$1", f = "DownloadsScreenViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveDownloadsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the map given to create; only its values are read, so the keys play no part in the
    // result.
    public Object downloads;

    public ObserveDownloadsSuspend(Continuation<? super ObserveDownloadsSuspend> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ObserveDownloadsSuspend observeDownloads = new ObserveDownloadsSuspend((Continuation) continuation);
        // Each call builds a new instance with its own map, so a later call never overwrites an
        // earlier instance's map.
        observeDownloads.downloads = obj;
        return (Continuation<Unit>) (Continuation) observeDownloads;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ObserveDownloadsSuspend) (Object) create((Map) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Read once here and walked twice, first for episodes and later for movies.
        Iterable values = ((Map) this.downloads).values();
        ArrayList episodes = new ArrayList();
        for (Object item : values) {
            if (item instanceof DownloadItemEpisode) {
                episodes.add(item);
            }
        }
        // Group the downloaded episodes by the show they belong to
        LinkedHashMap episodesByShow = new LinkedHashMap();
        for (Object episode : episodes) {
            String showId = ((DownloadItemEpisode) episode).getShowId();
            Object showEpisodes = episodesByShow.get(showId);
            if (showEpisodes == null) {
                showEpisodes = new ArrayList();
                episodesByShow.put(showId, showEpisodes);
            }
            ((List) showEpisodes).add(episode);
        }
        ArrayList shows = new ArrayList(episodesByShow.size());
        for (Map.Entry entry : (Set<Map.Entry>) episodesByShow.entrySet()) {
            // first cannot fail here because every group list is created together with its first
            // episode; title, description and image come from that first episode only.
            DownloadItemEpisode showEpisode = (DownloadItemEpisode) kotlin.collections.CollectionsKt.first((List) entry.getValue());
            String showId = (String) entry.getKey();
            String showTitle = showEpisode.getShowTitle();
            String showDescription = showEpisode.getShowDescription();
            String showImageUrl = showEpisode.getShowImageUrl();
            List<DownloadItemEpisode> showEpisodes = (List) entry.getValue();
            // Example: E1 (show A, 100 bytes), E2 (show B, 50), E3 (show A, 200) give show A with
            // 300 bytes and [E1, E3], then show B with 50 and [E2], in first-seen order.
            long totalBytes = 0;
            for (DownloadItemEpisode episode : (Iterable<DownloadItemEpisode>) entry.getValue()) {
                totalBytes += episode.getDownloadBytes();
            }
            // Besides the grouped data, every show gets the fixed values 0.0f, DownloadState.Idle,
            // an empty string and 0L.
            shows.add(new DownloadItemShow(showId, showTitle, showImageUrl, 0.0f, DownloadState.Idle, totalBytes, "", showDescription, 0L, showEpisodes));
        }
        ArrayList movies = new ArrayList();
        for (Object item : values) {
            if (item instanceof DownloadItemMovie) {
                movies.add(item);
            }
        }
        // Shows come first, then movies: values [E1, M1, E2, E3] from the example above yield [A,
        // B, M1].
        return kotlin.collections.CollectionsKt.plus(shows, movies);
    }
}
