/*
 * Declares favourite and watch-progress storage for assets. Flow-returning methods observe
 * favourites, watched assets, a series' watched episodes and a watched movie. Suspending methods
 * take a Continuation to write favourites, progress and whole lists, or to delete user data.
 */
package app.data;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import tv.accedo.elevate.domain.model.Asset;
import tv.accedo.elevate.domain.model.Episode;
import tv.accedo.elevate.domain.model.Movie;

public interface WatchlistRepository {

    /**
     * Emits a Boolean per content id. Many members also take a useExternalData flag.
     */
    Flow<Boolean> observeFavoriteContent(String id, boolean useExternalData);

    Object updateFavorite(
            Asset asset,
            boolean isFavorite,
            boolean useExternalData,
            Continuation<? super Unit> continuation
    );

    /**
     * This and observeWatchedAssets take a sortOldestFirst flag that sets list order.
     */
    Flow<List<Asset>> observeFavoriteAssets(boolean sortOldestFirst);

    Flow<List<Asset>> observeWatchedAssets(boolean sortOldestFirst);

    /**
     * Position and duration are passed as long values in seconds.
     */
    Object updateWatchedProgress(
            Asset asset,
            long positionSeconds,
            long durationSeconds,
            boolean useExternalData,
            Continuation<? super Unit> continuation
    );

    Flow<List<Episode>> observeWatchedEpisodes(String seriesId, boolean useExternalData);

    Flow<Movie> observeWatchedMovie(String movieId, boolean useExternalData);

    Object deleteUserData(Continuation<? super Unit> continuation);

    /**
     * Accepts any list of Asset subtypes, with a persist flag.
     */
    Object updateList(
            List<? extends Asset> assets,
            boolean persist,
            Continuation<? super Unit> continuation
    );
}
