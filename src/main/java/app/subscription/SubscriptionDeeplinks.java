/*
 * Builds the subscription destination's deep links once at class load, using Sections.of with one
 * key and two patterns.
 */
package app.subscription;

import androidx.navigation.NavDeepLink;

import navigation.Destination;
import routing.Sections;

import java.util.ArrayList;

public final class SubscriptionDeeplinks implements Destination {
    public static final ArrayList<NavDeepLink> deeplinkPatterns = Sections.of("subscription_deeplink", ".*subscription", ".*box");
}
