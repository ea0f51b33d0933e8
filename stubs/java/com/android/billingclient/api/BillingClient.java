// Stand-in for Play Billing 1.x: it always answers unpaid; only a test's own addPurchaseForTest gives it a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();

    public interface BillingResponse {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static class Builder {
        /**
         * The listener is dropped here, so onPurchasesUpdated never fires, unlike the library,
         * which reports purchases to it.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static void addPurchaseForTest(String skuType, Purchase purchase) {
        testPurchases.computeIfAbsent(skuType, type -> new ArrayList<>()).add(purchase);
    }

    public static void clearPurchasesForTest() {
        testPurchases.clear();
    }

    public void startConnection(BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<>()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(testPurchases.getOrDefault(skuType, new ArrayList<>())));
    }

    /**
     * Always BILLING_UNAVAILABLE with no purchase screen, whereas the library starts Google Play's
     * purchase flow.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingResponse.BILLING_UNAVAILABLE;
    }
}
