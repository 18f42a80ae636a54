/*
 * Drives the real activity under Robolectric with the billing, Amazon, Facebook and SOOMLA stubs.
 * Before each test the stub account is set unpaid and the activity is built through setup, so the
 * store is open when the test body runs. The buy helper starts a Google Play flow and feeds the
 * recorded request back as RESULT_OK, so the paid flag alone decides the outcome. Rewards are
 * counted as StoreEventHandlers log lines, and amounts are read from the last AppEventsLogger log
 * line.
 */
package com.eldetra.jungleworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.Receipt;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.soomla.store.data.StoreInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlotsAndroidTest {

    /**
     * Built fresh before each test; recreate and destroy in the tests act on this controller.
     */
    private ActivityController<SlotsAndroid> controller;

    @Before
    public void launch() {
        // The stub keeps this flag in a static field, so it is reset here; a test pays only if it
        // calls setPaid(true) itself.
        IabHelper.setPaid(false);
        // setup runs create, start and resume, so onCreate has opened the Google store before the
        // test body starts.
        controller = Robolectric.buildActivity(SlotsAndroid.class).setup();
    }

    /** Buys a pack on Google Play; Robolectric hands the purchase flow's result back. */
    private void buy(String productId) {
        SlotsAndroid activity = controller.get();
        activity.googleStore.buyConsumableItem(productId);
        // Null when nothing was started for a result, as when the stub finds the item already
        // owned and answers at once.
        ShadowActivity.IntentForResult flow = shadowOf(activity).getNextStartedActivityForResult();
        if (flow != null) {
            // The result goes through onActivityResult to the Google store; the stub then pays
            // only if setPaid(true) was called.
            shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_OK, new Intent());
        }
        // Runs work posted to the main thread, so dialogs and toasts raised by the result exist
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rewards() {
        // Each reward is one line under this tag, written by the StoreEventHandlers stub's
        // onMarketPurchase.
        return ShadowLog.getLogsForTag("StoreEventHandlers").size();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Null when nothing was logged under the tag; otherwise the newest message.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static boolean logged(String message) {
        // Matches a substring of any message under any tag.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(message));
    }

    @Test
    public void startHandsTheCatalogOpensTheStoresAndKeepsTheAmazonUser() {
        // Finding the pack through StoreInfo shows that onCreate handed over the catalog; the
        // price is compared exactly.
        assertEquals(4.99, StoreInfo.getInstance().getPackByGoogleProductId(HanaGameAssets.COINS_PACK_2_PRODUCT_ID).getPrice(), 0);
        assertTrue(logged("Query inventory was successful."));
        assertNull(ShadowDialog.getLatestDialog());
        // The stub answers a user id request with sandbox- plus the user.name property, so this
        // shows the request was made at startup.
        assertEquals("sandbox-" + System.getProperty("user.name"), controller.get().amazonIAPUserId);
    }

    @Test
    public void paidPurchaseIsRewardedOnceThenConsumed() {
        IabHelper.setPaid(true);
        buy(HanaGameAssets.COINS_PACK_2_PRODUCT_ID);
        AlertDialog succeeded = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Purchase succeeded", shadowOf(succeeded).getTitle());
        assertEquals("Purchase: 4.99 USD", lastLog("AppEventsLogger"));

        // Confirming the success dialog starts the consume; its progress dialog and toast are
        // checked next.
        succeeded.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Processing order", shadowOf((ProgressDialog) wait).getTitle());
        assertFalse(wait.isShowing());
        assertEquals("Order processed.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rewards());
        assertEquals(1, controller.get().getPreferences(Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void unpaidPurchaseRewardsNothing() {
        // Without setPaid(true) the stub cancels the flow, so nothing is owned or rewarded.
        buy(HanaGameAssets.COINS_PACK_2_PRODUCT_ID);
        assertTrue(logged("Error purchasing"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, rewards());
    }

    @Test
    public void itemAlreadyOwnedIsConsumedWithoutASecondReward() {
        IabHelper.setPaid(true);
        buy(HanaGameAssets.COINS_PACK_1_PRODUCT_ID);
        // The first pack was never consumed because its dialog was not confirmed, so the stub
        // answers Item Already Owned and the store consumes the earlier order without a second
        // reward.
        buy(HanaGameAssets.COINS_PACK_1_PRODUCT_ID);
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Processing previous uncompleted order.", shadowOf(wait).getMessage());
        assertFalse(wait.isShowing());
        assertEquals("Order processed.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rewards());
    }

    @Test
    public void unconsumedPurchaseIsConsumedWhenTheStoreOpensAgain() {
        IabHelper.setPaid(true);
        buy(HanaGameAssets.GEMS_PACK_1_PRODUCT_ID);
        // Destroys and rebuilds the activity; the new onCreate opens the store again and its
        // inventory query finds the owned, unconsumed pack.
        controller.recreate();
        assertEquals("Order processed.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rewards());
    }

    @Test
    public void amazonRewardsOnlyASuccessfulPurchase() {
        HanaAmazonIAPObserver observer = new HanaAmazonIAPObserver(controller.get());
        // The observer is called directly, so PurchasingManager plays no part in this test.
        observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.FAILED,
                new Receipt(HanaGameAssets.GEMS_PACK_2_PRODUCT_ID)));
        assertEquals(0, rewards());
        observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL,
                new Receipt(HanaGameAssets.GEMS_PACK_2_PRODUCT_ID)));
        assertEquals(1, rewards());
        assertEquals("Purchase: 2.99 USD", lastLog("AppEventsLogger"));
    }

    @Test
    public void destroyingTheActivityClosesTheStore() {
        controller.destroy();
        // The IabHelper stub logs nothing, so this message comes from the app's own shutdown code.
        assertTrue(logged("Destroying helper."));
    }

    @Test
    public void purchaseWithAnotherOrNoPayloadIsRefused() {
        HanaGoogleStore store = controller.get().googleStore;
        assertFalse(store.verifyDeveloperPayload(new Purchase(HanaGameAssets.GEMS_PACK_3_PRODUCT_ID, "GPA.1", "other")));
        assertFalse(store.verifyDeveloperPayload(new Purchase(HanaGameAssets.GEMS_PACK_3_PRODUCT_ID, "GPA.1", null)));
    }

    @Test
    public void anOrderIsRewardedOnce() {
        HanaGoogleStore store = controller.get().googleStore;
        // Duplicates are judged by order id: the same GPA.1 is refused the second time, and only
        // one reward is logged.
        assertTrue(store.provideProduct2UserNoDuplicate(HanaGameAssets.GEMS_PACK_3_PRODUCT_ID, "GPA.1"));
        assertFalse(store.provideProduct2UserNoDuplicate(HanaGameAssets.GEMS_PACK_3_PRODUCT_ID, "GPA.1"));
        assertEquals(1, rewards());
    }

    @Test
    public void unknownProductIsLoggedAtTheDefaultPrice() {
        controller.get().googleStore.provideProduct2User("unknown");
        // A product missing from the catalog is still rewarded, and its logged amount falls back
        // to 1.0.
        assertEquals("Purchase: 1.0 USD", lastLog("AppEventsLogger"));
    }
}
