// Stand-in for Google Play Billing (com.android.billingclient, not served here): answers unpaid.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public static final class Builder {
        private Builder() {
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
