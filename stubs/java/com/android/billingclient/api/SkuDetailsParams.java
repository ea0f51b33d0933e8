// Stand-in for Play Billing 1.x: it always answers unpaid.
package com.android.billingclient.api;

import java.util.List;

/**
 * Both setters ignore their argument, unlike Play Billing.
 */
public class SkuDetailsParams {
    public static class Builder {
        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
