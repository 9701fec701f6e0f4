// Stand-in for the Play Billing client's purchase request, its own builder (see BillingClient).
package com.android.billingclient.api;

public class BillingFlowParams {
    String sku;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setSku(String sku) {
        this.sku = sku;
        return this;
    }

    /**
     * The type is dropped here; the real builder records it.
     */
    public BillingFlowParams setType(String skuType) {
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }
}
