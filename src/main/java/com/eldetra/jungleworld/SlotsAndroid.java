/*
 * Sets up in-app purchasing when the activity starts: the catalog goes into StoreInfo before the
 * Google store is built and opened, and the Amazon observer is registered last. Billing results
 * reach the Google store first, and Amazon purchases are rewarded through that same store.
 */
package com.eldetra.jungleworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.facebook.appevents.AppEventsLogger;
import com.soomla.store.data.StoreInfo;

/**
 * The game's activity: hands the catalog to the store, opens Google Play billing
 * and registers the Amazon purchasing observer.
 */
public class SlotsAndroid extends Activity {

    /**
     * Set in onCreate, so it holds the latest created instance; after a recreate it points at the
     * new activity.
     */
    public static SlotsAndroid activityInst;

    public AppEventsLogger fbLogger;

    public String amazonIAPUserId;

    public HanaGoogleStore googleStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInst = this;
        fbLogger = AppEventsLogger.newLogger(this);

        StoreInfo.getInstance().setStoreAssets(new HanaGameAssets());
        googleStore = new HanaGoogleStore(this, HanaGameAssets.publicKey);
        googleStore.openStore();

        PurchasingManager.registerObserver(new HanaAmazonIAPObserver(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Google store sees every result first; only a result it does not claim goes on to the
        // default Activity handling.
        if (!googleStore.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, recreate included; the next onCreate builds and opens a new
        // store.
        googleStore.closeStore();
        super.onDestroy();
    }

    /* Rewards an item bought through Amazon in-app purchasing */
    public void onAmazonItemPurchased(String sku) {
        // Amazon purchases take the Google store's reward path, so both markets grant packs the
        // same way.
        googleStore.provideProduct2User(sku);
    }
}
