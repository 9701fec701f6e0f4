/*
 * Shows a paywall for two weekly subscription SKUs and connects it to the Play Billing client.
 * onCreate reads launch extras and starts the billing connection. Once setup reports OK, the
 * activity caches SKU details, checks for subscriptions the user already owns and fills in the two
 * price labels. Tapping a price label starts the purchase flow for that SKU. An owned or newly
 * bought purchase of either SKU sends the user to MainActivity as a fresh task, and back press
 * either just closes the screen or opens MainActivity, depending on a launch extra.
 */
package com.telravex.animal.conthorabbit

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class InAppActivity : AppCompatActivity() {

    /**
     * Stays null until initBilling builds it in onCreate; launchBilling dereferences it with !!,
     * so clicks rely on onCreate having run first.
     */
    private var mBillingClient: BillingClient? = null
    /**
     * Filled asynchronously by querySkuDetails and keyed by SKU id; a later response for the same
     * SKU replaces the earlier entry.
     */
    private val mSkuDetailsMap: MutableMap<String, SkuDetails> =
        HashMap()

    private val mSkuId1: String = SkuConstant.ITEM_TO_BUY_SKU_WEEK
    private val mSkuId2: String = SkuConstant.ITEM_TO_BUY_SKU_WEEK2
    private var intentNew: String? = null
    private var isKill: Boolean = false
    private var isKillsss: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app)

        try {
            intentNew = intent.getStringExtra("new")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        isKill = intent.getBooleanExtra("isKill", false)
        // Read by startActivityOrKill to decide whether leaving this screen opens MainActivity or
        // only finishes.
        isKillsss = intent.getBooleanExtra("isKillsss", false)

        initBilling()
        onClick()
    }

    override fun onBackPressed() {
        startActivityOrKill()
    }


    private fun initBilling() {
        // The purchases-updated listener forwards only OK results, so a canceled or failed
        // purchase leaves the paywall showing.
        mBillingClient = BillingClient.newBuilder(this)
            .setListener { responseCode, purchases ->
                if (responseCode == BillingClient.BillingResponse.OK) {
                    processPurchases(purchases)
                }
            }
            .build()
        // The connection is asynchronous; every query below runs only after setup finishes with
        // OK, and a disconnect is ignored, so no reconnect is attempted.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(responseCode: Int) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    querySkuDetails()
                    // Owned subscriptions are checked as soon as setup succeeds, so a returning
                    // subscriber is sent past the paywall without tapping anything.
                    val purchases = queryPurchases()
                    processPurchases(purchases)

                    updatePriceInUi()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun updatePriceInUi() {
        val skuList: MutableList<String> = mutableListOf()
        skuList.add(mSkuId1)
        skuList.add(mSkuId2)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
        try {
            if (mBillingClient != null) {
                // Results are matched by SKU id, so their order does not matter; a SKU absent from
                // the response keeps whatever text the layout gave its label.
                mBillingClient!!.querySkuDetailsAsync(params.build()) { responseCode, skuDetailsList ->
                    if (skuDetailsList == null || skuDetailsList.isEmpty()) return@querySkuDetailsAsync
                    for (skuDetail in skuDetailsList) {
                        if (skuDetail.sku == mSkuId1) {
                            findViewById<TextView>(R.id.price1).text = skuDetail.price
                        }
                        if (skuDetail.sku == mSkuId2) {
                            findViewById<TextView>(R.id.price2).text = skuDetail.price
                        }
                    }
                }
            } else {
                // Fallback price when billing is unavailable
                findViewById<TextView>(R.id.price1).text = "$4.99/week"
                findViewById<TextView>(R.id.price2).text = "$4.99/week"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns the current subscription purchases, or an empty list if none are available
     */
    private fun queryPurchases(): List<Purchase> {
        if (mBillingClient != null) {
            // A null purchasesList is turned into an empty list, so callers never receive null.
            return mBillingClient!!.queryPurchases(BillingClient.SkuType.SUBS).purchasesList ?: emptyList()
        }
        return emptyList()
    }

    /**
     * Queries the subscription SKU details and caches them by SKU id
     */
    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder()
        val skuList: MutableList<String> = mutableListOf()
        skuList.add(mSkuId1)
        skuList.add(mSkuId2)
        params.setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)

        try {
            mBillingClient?.querySkuDetailsAsync(params.build()) { responseCode, skuDetailsList ->
                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                    for (skuDetails in skuDetailsList) {
                        mSkuDetailsMap[skuDetails.sku] = skuDetails
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun launchBilling(skuId: String) {
        mBillingClient!!.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS)
        { responseCode, purchases ->
            if (responseCode == BillingClient.BillingResponse.OK) {
                purchases?.size ?: 0
            }
        }

        // The flow is built from the SKU id alone rather than from the cached SkuDetails, and its
        // result arrives through the listener set in initBilling.
        val params = BillingFlowParams.newBuilder()
            .setSku(skuId)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        mBillingClient!!.launchBillingFlow(this, params)
    }

    private fun processPurchases(purchases: List<Purchase>?) {
        // Null or empty input returns without navigating anywhere.
        if (purchases.isNullOrEmpty()) {
            return
        }

        for (purchase in purchases) {
            // payComplete runs once per matching purchase, so a list holding both SKUs calls it
            // twice.
            if (TextUtils.equals(mSkuId1, purchase.sku)) {
                payComplete()
            }
            if (TextUtils.equals(mSkuId2, purchase.sku)) {
                payComplete()
            }
        }

    }


    private fun payComplete() {

        val intent = Intent(this, MainActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK }
        startActivity(intent)
        finish()

    }

    private fun displayWelcomeMessage() {
        startActivityOrKill()
    }

    private fun startActivityOrKill() {
        // For example, if the activity was launched with isKillsss=true, back press just closes it
        // and reveals whatever was below; otherwise MainActivity is started first.
        if (isKillsss) {
            finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }


    private fun onClick() {
        // The price labels double as purchase buttons, each bound to its own SKU id.
        findViewById<TextView>(R.id.price1).setOnClickListener {
            launchBilling(mSkuId1)
        }

        findViewById<TextView>(R.id.price2).setOnClickListener {
            launchBilling(mSkuId2)
        }
    }
}
