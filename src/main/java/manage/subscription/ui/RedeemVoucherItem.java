/*
 * Singleton premium menu entry for voucher redemption, fixed to the voucher icon and
 * redeem-voucher title.
 */
package manage.subscription.ui;

import tv.app1001.android.R;

public final class RedeemVoucherItem extends PremiumItem {
    public static final RedeemVoucherItem INSTANCE = new RedeemVoucherItem();

    public RedeemVoucherItem() {
        super(R.drawable.ic_voucher, R.string.redeemVoucher);
    }
}
