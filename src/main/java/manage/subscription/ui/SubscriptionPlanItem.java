/*
 * Singleton premium menu entry for the subscription plan, sharing the crown icon with
 * ActiveSubscription but using its own title.
 */
package manage.subscription.ui;

import tv.app1001.android.R;

public final class SubscriptionPlanItem extends PremiumItem {
    public static final SubscriptionPlanItem INSTANCE = new SubscriptionPlanItem();

    public SubscriptionPlanItem() {
        super(R.drawable.premium_crown, R.string.subscriptionPlan);
    }
}
