// Stand-in for the Play Billing client's purchase record (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public final String sku;

    /**
     * Built from a SKU alone; the real class parses purchase JSON.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public static class PurchasesResult {
        public final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }
    }
}
