/*
 * Runs Google Play in-app billing for consumable items through IabHelper and grants each order
 * only once. openStore must run first: it creates the helper and, after setup, queries owned
 * items. buyConsumableItem starts a purchase, and its result reaches the purchase listener once
 * the activity result is passed to handleActivityResult. Purchases with the expected developer
 * payload are granted through provideProduct2UserNoDuplicate, which records each order id in the
 * activity's private preferences, and are then consumed; after consumption the grant is tried
 * again, and the stored flag blocks a second grant. Progress and alert dialogs report the state to
 * the user, and closeStore disposes the helper.
 */
package com.eldetra.jungleworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.soomla.store.StoreEventHandlers;
import com.soomla.store.data.StoreInfo;
import com.soomla.store.domain.data.GoogleMarketItem;
import com.soomla.store.domain.data.VirtualCurrencyPack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class HanaGoogleStore {

    static final String TAG = "HanaGoogleStore";

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 12388;

    // Developer payload used to make a purchase and to verify it afterwards.
    static final String mPayload = "iwantbillions888";

    // The helper object
    private IabHelper mHelper;

    // Base64 public key of Google Play
    private String mBase64PublicKey;

    /**
     * Activity used for UI-thread posting, for dialogs and for the preferences that hold granted
     * order ids.
     */
    private Activity mainActivity;
    /**
     * Application context, used to build the helper and show the toast.
     */
    private Context mContext;

    /**
     * Single progress dialog shared by every flow; it is null whenever none is shown.
     */
    private ProgressDialog iapProgressDialog = null;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Reached after setup and after an already-owned purchase error; grants any verified owned
        // purchase not yet granted, then consumes all verified ones in one call.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            if (result.isFailure()) {
                setIAPWaitScreen(false, null, null);
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload().
             */

            boolean rewarded = false;
            // Only purchases that pass payload verification are collected, so an unverified owned
            // item is neither granted nor consumed.
            List<Purchase> purchases = new ArrayList<Purchase>();
            for (String sku : inventory.getAllOwnedSkus()) {
                Log.d(TAG, sku + " is owned, will reward user if it hasn't been rewarded, then consume it");
                Purchase purchase = inventory.getPurchase(sku);
                if (purchase == null || !verifyDeveloperPayload(purchase)){
                    Log.d(TAG, sku + " is owned, but failed to get purchase details or verify developer load");
                    continue;
                }

                purchases.add(purchase);
                // Granting comes before consumption. If consumption fails, the item stays owned
                // and is found again on the next query, while the order-id flag stops a second
                // grant.
                boolean provided = provideProduct2UserNoDuplicate(purchase.getSku(), purchase.getOrderId());
                // The grant call runs before the OR, so every purchase is granted even after
                // rewarded has become true.
                rewarded = rewarded || provided;
            }

            if(rewarded){
                showAlertDialog("Purchase succeeded", "Thank you!");
            }

            if(purchases.size()>0) {
                // Consumption is started on the UI thread; the wait screen stays up until
                // mConsumeMultiFinishedListener hides it.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHelper.consumeAsync(purchases, mConsumeMultiFinishedListener);
                    }
                });
            }
            else{
                // With nothing to consume, the wait screen is hidden here instead.
                setIAPWaitScreen(false, null, null);
            }
        }
    };

    // Callback for when a item is consumed.
    IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener =
            new IabHelper.OnConsumeMultiFinishedListener() {
                // Results match purchases by index.
                public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                    // The wait screen is hidden before results are checked, so it closes even when
                    // every consume fails.
                    setIAPWaitScreen(false, null, null);
                    boolean anySucceed = false;
                    boolean anyRewarded = false;
                    for (int i = 0; i < purchases.size(); i++){
                        Purchase purchase = purchases.get(i);
                        IabResult result = results.get(i);
                        Log.d(TAG, "Consumption callback. Purchase: " + purchase + ", result: " + result);

                        if (result.isSuccess()) {
                            Log.d(TAG, "Consumption successful. Try provisioning again in case we failed before");
                            // For an order already granted this returns false. For example, a
                            // purchase granted in the purchase listener and then consumed ends
                            // with the toast, not a second alert.
                            boolean provided = provideProduct2UserNoDuplicate(purchase.getSku(), purchase.getOrderId());
                            anyRewarded = anyRewarded || provided;

                            anySucceed = true;
                        } else {
                            complain("Error while consuming: " + result);
                        }
                    }

                    // If every consume fails, nothing is shown beyond the logged errors.
                    if(anySucceed){
                        // show alert dialog to reward the user
                        if(anyRewarded) {
                            showAlertDialog("Purchase succeeded", "Thank you!");
                        }
                        else{
                            Toast.makeText(mContext, "Order processed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };

    IabHelper.OnIabPurchaseFinishedListener mConsumablePurchaseFinishedListener =
            new IabHelper.OnIabPurchaseFinishedListener() {
                // Result of the flow started by buyConsumableItem.
                public void onIabPurchaseFinished(IabResult result, Purchase purchase)
                {
                    Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                    if (result.isFailure()) {
                        complain("Error purchasing: " + result);

                        // Purchase gives error
                        // 7  => You already own it, so consume it and grant it!
                        if(result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED ||
                                result.responseCode == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED){
                            // Query inventory to get the item & re-grant to user
                            Log.d(TAG, "Query inventory to get and consume already owned item. Then user can purchase again...");

                            // This won't work from a worker thread
                            mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Already-owned case: the inventory query finds the owned
                                    // purchase, grants it if its order id is new and consumes it,
                                    // so the item can be bought again.
                                    setIAPWaitScreen(true, "Please wait", "Processing previous uncompleted order.");
                                    mHelper.queryInventoryAsync(mGotInventoryListener);
                                }
                            });
                        }
                        // Every other failure ends here with only a log entry.
                        return;
                    }

                    // A purchase whose payload differs from mPayload is neither granted nor
                    // consumed.
                    if (!verifyDeveloperPayload(purchase)) {
                        complain("Error purchasing. Authenticity verification failed.");
                        return;
                    }

                    Log.d(TAG, "Purchase successful. Providing to user. Start consuming.");
                    // The grant happens before the dialog, and its result is ignored because the
                    // alert below is shown either way.
                    provideProduct2UserNoDuplicate(purchase.getSku(), purchase.getOrderId());

                    // need to consume item now so user cannot re-purchase

                    final List<Purchase> purchases = new ArrayList<Purchase>();
                    // Wrapped in a list so that consumption goes through the multi-consume
                    // listener shared with the inventory path.
                    purchases.add(purchase);
                    // This won't work from a worker thread
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // show alert dialog to reward the user
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
                            dialogBuilder.setTitle("Purchase succeeded");
                            dialogBuilder.setMessage("Thank you!");
                            // The dialog cannot be cancelled, so consumption starts only when OK
                            // is pressed.
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Log.d(TAG, "Start consuming.");

                                    // The wait screen is hidden by mConsumeMultiFinishedListener
                                    // once consumption finishes.
                                    setIAPWaitScreen(true, "Processing order", "Please wait...");
                                    // Exceptions from consumeAsync are printed and logged rather
                                    // than thrown out of the click handler.
                                    try {
                                        mHelper.consumeAsync(purchases, mConsumeMultiFinishedListener);
                                    }
                                    catch (IllegalStateException badState) {
                                        badState.printStackTrace();
                                        Log.w(TAG, "Hana Google Store consume after purchase warning: " + badState.toString());
                                    }

                                    catch(Exception exception){
                                        exception.printStackTrace();
                                        Log.w(TAG, "Hana Google Store consume after purchase warning: " + exception.toString());
                                    }
                                }
                            });

                            AlertDialog alert = dialogBuilder.create();

                            // show
                            alert.show();

                        }
                    });

                }
    };

    /**
     * Constructor. Keeps the reference to the activity, its application
     * context and the Google Play public key.
     */
    public HanaGoogleStore(Activity activity, String base64PublicKey) {
        // Only stores values; no billing work happens until openStore runs.
        mainActivity = activity;
        mContext = mainActivity.getApplicationContext();

        mBase64PublicKey = base64PublicKey;
    }

    /* Opens the Google Play billing store */
    public void openStore() {

        // Creates the helper used by every other billing call; mHelper starts null, so
        // buyConsumableItem and handleActivityResult need openStore to have run first.
        mHelper = new IabHelper(mContext, mBase64PublicKey);
        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // If setup fails, the helper stays assigned but no inventory query runs.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                        Log.d(TAG, "Setup successful. Querying inventory.");
                        try {
                            // Querying at setup picks up purchases left unconsumed earlier and
                            // completes them through mGotInventoryListener.
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        }
                        catch (IllegalStateException badState) {
                            badState.printStackTrace();
                            Log.w(TAG, "Hana Google Store onIabSetupFinished queryInventoryAsync warning: " + badState.toString());
                        }

                        catch(Exception exception){
                            exception.printStackTrace();
                            Log.w(TAG, "Hana Google Store onIabSetupFinished queryInventoryAsync warning: " + exception.toString());
                        }

            }
        }); // end start setup
    }

    /* Buys the given consumable item */
    public void buyConsumableItem(String productId) {
        // Launch the purchase UI flow.
        // We will be notified of completion via mConsumablePurchaseFinishedListener
        Log.d(TAG, "Launching purchase flow for consumable item " + productId);

        // mPayload is sent with the request so that verifyDeveloperPayload can check it on the
        // returned purchase.
        mHelper.launchPurchaseFlow(mainActivity, productId, RC_REQUEST,
                mConsumablePurchaseFinishedListener, mPayload);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns true when the helper handled the result; that is the path by which the purchase
        // listener gets called.
        return mHelper.handleActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Grant keyed by order id: the first call for an id saves true and grants, and later calls
     * return false. For example, an order seen first by the purchase listener and then by the
     * consume listener is granted only once.
     */
    public boolean provideProduct2UserNoDuplicate(String productId, String orderId){
        // could be called by mConsumablePurchaseFinishedListener, mGotInventoryListener or mConsumeMultiFinishedListener
        if(!GetBoolPreferences(orderId)) {
            // The flag is saved before the grant, so an order stays marked as granted even if
            // granting fails.
            SavePreferences(orderId, true);
            provideProduct2User(productId);
            Log.d(TAG, productId + " orderid: " + orderId + " is just provided");

            return true;
        }
        Log.d(TAG, productId + " orderid: " + orderId + " has been provided before. Skipped");

        return false;
    }

    /** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        // The payload must match the one sent with the purchase request.
        if (payload != null && payload.compareTo(mPayload)==0)
            return true;

        return false;
    }

    /** Unlocks the HANA transaction corresponding to the given product ID. */
    public void provideProduct2User(String productId) {
        // Exceptions are printed and swallowed, so callers never see a failed grant.
        try {
            GoogleMarketItem googleMarketItem =
                    new GoogleMarketItem(productId, null);

            // Passes the product to the SOOMLA store event handlers as a market purchase.
            StoreEventHandlers.getInstance().onMarketPurchase(googleMarketItem);

            // Get item price (USD) using productId
            String productIdFromOffer = googleMarketItem.getProductId();
            // Price stays 1 when no pack matches the product id or the lookup throws; an unknown
            // product id is therefore logged as 1 USD.
            double itemPrice = 1;
            VirtualCurrencyPack vcPack;
            try{
                vcPack = StoreInfo.getInstance().getPackByGoogleProductId(productIdFromOffer);
                if (null != vcPack)
                    itemPrice = vcPack.getPrice();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }

            // logPurchase to analytics system
            Bundle params = new Bundle();
            params.putString("fb_content_id", productIdFromOffer);
            // The logged price is the pack's configured price, always in USD.
            SlotsAndroid.activityInst.fbLogger.logPurchase(BigDecimal.valueOf(itemPrice), Currency.getInstance("USD"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Closes the billing helper */
    public void closeStore() {
        // very important:
        Log.d(TAG, "Destroying helper.");
        // The null check lets closeStore run before openStore or twice.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
    }

    void complain(String message) {
        Log.e(TAG, "**** HanaGoogleStore Error: " + message);
    }

    public void SavePreferences(String key, boolean value)
    {

        // Preferences are private to this activity, so granted order ids are kept per activity.
        SharedPreferences sp = mainActivity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the flag is stored before the grant goes on.
        editor.commit();
    }

    public boolean GetBoolPreferences(String key)
    {
        SharedPreferences sp = mainActivity.getPreferences(Context.MODE_PRIVATE);
        // An order id not seen before reads as false, meaning it has not been granted.
        return sp.getBoolean(key, false);
    }


    public void showAlertDialog(final String title, final String message){
        // Posted to the UI thread because callers include billing callbacks.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
                dialogBuilder.setTitle(title);
                dialogBuilder.setMessage(message);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = dialogBuilder.create();

                // show
                alert.show();
            }
        });
    }

    public void setIAPWaitScreen(boolean show, String title, String msg){
        if (show){
            // Title and message are set only when the dialog is created; showing while one already
            // exists reuses it with its first text.
            if (iapProgressDialog == null) {
                iapProgressDialog = new ProgressDialog(mainActivity);
                iapProgressDialog.setTitle(title);
                iapProgressDialog.setMessage(msg);
                iapProgressDialog.setCancelable(false);
                iapProgressDialog.setIndeterminate(true);
            }

            iapProgressDialog.show();
        }
        else{
            if (iapProgressDialog != null) {
                iapProgressDialog.dismiss();
                // Cleared so that the next show builds a dialog with the new text.
                iapProgressDialog = null;
            }
        }
    }
    
}
