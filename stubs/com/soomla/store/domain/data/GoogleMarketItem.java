// Replacement for the SOOMLA store library, written from this project's callers: an item sold on Google Play.
package com.soomla.store.domain.data;

public class GoogleMarketItem {

    private final String mProductId;

    /** The second argument, which this project passes as null, is not kept. */
    public GoogleMarketItem(String productId, Object managed) {
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }
}
