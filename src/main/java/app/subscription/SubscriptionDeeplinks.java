package app.subscription;

import app.deeplink.DeeplinkProvider;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class SubscriptionDeeplinks implements DeeplinkProvider {
    /**
     * The leading .* lets any prefix come before subscription or box when these are matched as
     * regular expressions.
     */
    public static final ArrayList deeplinkPatterns = d3.b_2.c("subscription_deeplink", CollectionsKt.listOf(new String[]{".*subscription", ".*box"}));
}
