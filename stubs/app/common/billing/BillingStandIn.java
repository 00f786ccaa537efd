package app.common.billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers unpaid;
 * only a test's own call to setPaidForTest makes it report a purchase.
 */
public class BillingStandIn {

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    private static boolean paid = false;

    public static void setPaidForTest(boolean purchased) {
        paid = purchased;
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(paid);
    }
}
