package app.subscription;

import app.deeplink.DeeplinkProvider;

import f0.n2_2;

import java.util.ArrayList;

public final class SubscriptionDeeplinks implements DeeplinkProvider {
    /**
     * The leading .* lets any prefix come before subscription or box when these are matched as
     * regular expressions.
     */
    public static final ArrayList deeplinkPatterns = d3.b_2.c("subscription_deeplink", n2_2.t0(new String[]{".*subscription", ".*box"}));
}
