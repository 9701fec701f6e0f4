// Stand-in for the Play Billing client (a billing service, not rebuilt): a store on this machine
// with the 1.x calls that InAppActivity makes. It takes no payment.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** The subscriptions on sale; empty until a test or a run lists some. */
    public static final List<SkuDetails> CATALOGUE = new ArrayList<>();
    /** The subscriptions held; only test code adds any. */
    public static final List<Purchase> PURCHASES = new ArrayList<>();
    /** The SKUs whose billing flow was launched. */
    public static final List<String> FLOWS = new ArrayList<>();

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String SUBS = "subs";
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
    }

    public interface PurchaseHistoryResponseListener {
        void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases);
    }

    private PurchasesUpdatedListener listener;

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Reports OK at once, before this method returns; the real client binds to the Play
        // service and calls back later.
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : CATALOGUE) {
            if (params.skus.contains(details.sku)) {
                found.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, found);
    }

    /**
     * skuType is ignored here, so every held purchase comes back whatever its type; the real
     * client filters by type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(PURCHASES));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(BillingResponse.OK, new ArrayList<>(PURCHASES));
    }

    /** No payment is taken here, so every flow ends cancelled, with no purchase. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        FLOWS.add(params.sku);
        // The listener runs before this returns; the real client shows the Play purchase screen
        // and reports afterwards.
        listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        return BillingResponse.USER_CANCELED;
    }
}
