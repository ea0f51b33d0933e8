// Stand-in for Play Billing 1.x: it always answers unpaid.
package com.android.billingclient.api;

public class BillingFlowParams {
    public static class Builder {
        /**
         * The sku is ignored here; the library's builder keeps it.
         */
        public Builder setSku(String sku) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
