/*
 * Premium list entry for a current subscription, with the crown icon and the premium-subscription
 * title, carrying the subscription type. Equality and hashing depend only on that type.
 */
package manage.subscription.ui;

import tv.accedo.elevate.domain.model.subscription.SubscriptionType;
import tv.app1001.android.R;

public final class ActiveSubscription extends PremiumItem {
    public final SubscriptionType type;

    public ActiveSubscription(SubscriptionType type) {
        super(R.drawable.premium_crown, R.string.tvPremiumSubscription);
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActiveSubscription)) {
            return false;
        }
        return this.type == ((ActiveSubscription) obj).type;
    }

    @Override
    public final int hashCode() {
        SubscriptionType subscriptionType = this.type;
        // A null type hashes to 0, which keeps hashing consistent with equals, since equals treats
        // two null types as equal.
        if (subscriptionType == null) {
            return 0;
        }
        return subscriptionType.hashCode();
    }

    @Override
    public final String toString() {
        return "ActiveSubscription(type=" + this.type + ")";
    }
}
