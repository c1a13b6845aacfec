/*
 * Declares the suspending backend calls for stream URLs, catalogue and recommended assets,
 * subscriptions, vouchers, MUID and session lookup, ISP info and SuperCell account linking. Every
 * method takes a Kotlin Continuation as its last parameter, returns Object so it can hand back the
 * suspension marker, and resolves to a Kotlin Result. Callers therefore read failure from that
 * Result. Several subscription checks take a muid string, while fetchMuid and fetchMuidFallback
 * resolve to MuidResponse values.
 */
package app.data;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

import tv.accedo.elevate.domain.model.Asset;
import tv.accedo.elevate.domain.model.isp.ISPResponse;
import tv.accedo.elevate.domain.model.muid.MuidResponse;
import tv.accedo.elevate.domain.model.muid.SessionResponse;
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest;
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse;
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse;
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse;
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse;
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse;

public interface ElevateApi {

    /**
     * Resolves to a String for the given asset id and format.
     */
    Object fetchStreamUrl(
            String assetId,
            String format,
            Continuation<? super Result<String>> continuation
    );

    /**
     * Here and in the other SuperCell calls, tokens are passed in by the caller as plain strings.
     */
    Object fetchSuperCellUser(
            String jwt,
            String superCellToken,
            Continuation<? super Result<SuperCellUserResponse>> continuation
    );

    /**
     * The parameter is named FID as it stands and resolves to a token String.
     */
    Object fetchDeviceToken(
            String FID,
            Continuation<? super Result<String>> continuation
    );

    Object linkSuperCellAccount(
            String superCellToken,
            String bearerToken,
            Continuation<? super Result<Unit>> continuation
    );

    Object activateVoucher(
            String voucherCode,
            Continuation<? super Result<ActivateVoucherResponse>> continuation
    );

    Object fetchSession(Continuation<? super Result<SessionResponse>> continuation);

    /**
     * This and checkPackageAvailable both take a muid and resolve to a Boolean.
     */
    Object checkSubscriptionStatus(
            String muid,
            Continuation<? super Result<Boolean>> continuation
    );

    Object fetchSuperCellState(
            String superCellToken,
            String bearerToken,
            Continuation<? super Result<SuperCellStateResponse>> continuation
    );

    Object checkPackageAvailable(
            String muid,
            Continuation<? super Result<Boolean>> continuation
    );

    Object fetchMuid(Continuation<? super Result<MuidResponse>> continuation);

    /**
     * Takes no arguments besides the continuation and resolves to Unit, so success carries no
     * data.
     */
    Object resetSubscription(Continuation<? super Result<Unit>> continuation);

    Object activateSubscription(
            ActivateSubscriptionRequest request,
            Continuation<? super Result<SubscriptionResponse>> continuation
    );

    /**
     * The wildcard list type lets callers read Asset elements but not add to the list.
     * fetchRecommendedAssets uses the same type.
     */
    Object fetchAssetsByCategory(
            String categoryId,
            Continuation<? super Result<? extends List<? extends Asset>>> continuation
    );

    Object isUserSubscribed(Continuation<? super Result<Boolean>> continuation);

    Object refreshSubscriptionState(Continuation<? super Result<Unit>> continuation);

    /**
     * Has the same result type as fetchMuid, so either can feed code that expects a MuidResponse.
     */
    Object fetchMuidFallback(Continuation<? super Result<MuidResponse>> continuation);

    Object fetchActiveSubscription(
            Continuation<? super Result<ActiveSubscriptionResponse>> continuation
    );

    Object isTrialExpired(Continuation<? super Result<Boolean>> continuation);

    Object fetchCustomerId(Continuation<? super Result<String>> continuation);

    Object fetchIspInfo(Continuation<? super Result<ISPResponse>> continuation);

    Object registerSuperCellUser(
            String adid,
            String bearerToken,
            Continuation<? super Result<Unit>> continuation
    );

    Object fetchRecommendedAssets(
            String assetId,
            Continuation<? super Result<? extends List<? extends Asset>>> continuation
    );

    /**
     * Turns a muid into a token string. updateSubscriptionInfo below takes a muid together with a
     * subscription token string.
     */
    Object fetchSubscriptionToken(
            String muid,
            Continuation<? super Result<String>> continuation
    );

    Object updateSubscriptionInfo(
            String muid,
            String subscriptionToken,
            Continuation<? super Result<Unit>> continuation
    );
}
