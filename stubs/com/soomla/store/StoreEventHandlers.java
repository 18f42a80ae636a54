// Replacement for the SOOMLA store library, written from this project's callers: store events,
// told in the log since nothing here registers a handler.
package com.soomla.store;

import android.util.Log;

import com.soomla.store.domain.data.GoogleMarketItem;

public class StoreEventHandlers {

    private static final String TAG = "StoreEventHandlers";

    private static final StoreEventHandlers sInstance = new StoreEventHandlers();

    public static StoreEventHandlers getInstance() {
        return sInstance;
    }

    public void onMarketPurchase(GoogleMarketItem googleMarketItem) {
        Log.i(TAG, "Market purchase: " + googleMarketItem.getProductId());
    }
}
