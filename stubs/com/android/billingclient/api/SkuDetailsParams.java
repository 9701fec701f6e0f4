// Stand-in for the Play Billing client's product query, its own builder (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    List<String> skus;

    public static SkuDetailsParams newBuilder() {
        return new SkuDetailsParams();
    }

    public SkuDetailsParams setSkusList(List<String> skus) {
        this.skus = skus;
        return this;
    }

    /**
     * The type is ignored here, while the real builder keeps it.
     */
    public SkuDetailsParams setType(String skuType) {
        return this;
    }

    public SkuDetailsParams build() {
        return this;
    }
}
