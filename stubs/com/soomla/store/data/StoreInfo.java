// Replacement for the SOOMLA store library, written from this project's callers: the catalog in use.
package com.soomla.store.data;

import com.soomla.store.IStoreAssets;
import com.soomla.store.domain.data.VirtualCurrencyPack;

public class StoreInfo {

    private static final StoreInfo sInstance = new StoreInfo();

    private IStoreAssets mStoreAssets;

    public static StoreInfo getInstance() {
        return sInstance;
    }

    public void setStoreAssets(IStoreAssets storeAssets) {
        mStoreAssets = storeAssets;
    }

    /** The pack sold under the given Google product id, or null. */
    public VirtualCurrencyPack getPackByGoogleProductId(String productId) {
        for (VirtualCurrencyPack pack : mStoreAssets.getVirtualCurrencyPacks()) {
            if (pack.getProductId().equals(productId)) {
                return pack;
            }
        }
        return null;
    }
}
