// Stand-in for the Play Billing client's product listing (see BillingClient).
package com.android.billingclient.api;

public class SkuDetails {
    public final String sku;
    public final String price;

    /**
     * Takes fields directly; the real class parses JSON.
     */
    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }
}
