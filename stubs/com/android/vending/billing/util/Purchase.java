// Stand-in for Google Play in-app billing's Purchase: one order of an item.
package com.android.vending.billing.util;

public class Purchase {

    private final String mSku;
    private final String mOrderId;
    private final String mDeveloperPayload;

    /**
     * Unlike the library's Purchase, built from purchase JSON, this takes fields directly.
     */
    public Purchase(String sku, String orderId, String developerPayload) {
        mSku = sku;
        mOrderId = orderId;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + mSku + " order " + mOrderId;
    }
}
