/*
 * Base for premium menu entries, holding the drawable and string resource ids each subclass passes
 * up.
 */
package manage.subscription.ui;

public abstract class PremiumItem {
    public final int iconRes;
    public final int titleRes;

    public PremiumItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
