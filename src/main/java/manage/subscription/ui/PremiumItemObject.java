/*
 * Stateless shared SubscriptionEntry instance, compared by reference since it defines no equals.
 */
package manage.subscription.ui;

public final class PremiumItemObject implements SubscriptionEntry {
    public static final PremiumItemObject INSTANCE = new PremiumItemObject();
}
