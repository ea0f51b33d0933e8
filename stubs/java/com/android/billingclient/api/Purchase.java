// Stand-in for Play Billing 1.x: it always answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final String orderId;
    private final boolean autoRenewing;

    /**
     * Takes its fields directly, whereas the library's Purchase parses them from the purchase JSON
     * and its signature.
     */
    public Purchase(String sku, String orderId, boolean autoRenewing) {
        this.sku = sku;
        this.orderId = orderId;
        this.autoRenewing = autoRenewing;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
