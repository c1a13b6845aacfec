/*
 * Declares suspending analytics calls. Each takes a Kotlin Continuation as its last parameter and
 * returns Object, so a call can either finish or hand back the coroutine suspension marker.
 */
package app.data;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;

import tv.accedo.elevate.domain.model.subscription.PackageType;
import tv.accedo.elevate.domain.model.subscription.PremiumContentType;

public interface AnalyticsTracker {

    /**
     * Takes the viewing package and the premium content type along with a route-title callback.
     * The callback is typed to return Unit, so it yields no value.
     */
    Object logFirstStartWatchEvent(
            PackageType viewingType,
            PremiumContentType contentType,
            Function0<Unit> getCurrentRouteTitle,
            Continuation<? super Unit> continuation
    );

    Object logAppLaunchIfFirst(
            Function0<Unit> getCurrentRouteTitle,
            Continuation<? super Unit> continuation
    );

    Object logMainScreenEvent(
            Function0<Unit> getCurrentRouteTitle,
            Continuation<? super Unit> continuation
    );

    Object clearUserData(Continuation<? super Unit> continuation);
}
