/*
 * Receives callbacks from the Amazon in-app purchasing SDK and passes their results to the
 * SlotsAndroid activity. Once the SDK reports it is available, a user-id request is started. The
 * returned id is stored on the activity, and each successful purchase is forwarded to it by SKU
 * through onAmazonItemPurchased.
 */
package com.eldetra.jungleworld;

import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;

public class HanaAmazonIAPObserver extends BasePurchasingObserver {

    private static final String TAG = "Amazon-IAP";

    /**
     * Activity that receives the user id and purchased SKUs; it is also handed to the base
     * observer.
     */
    private final SlotsAndroid baseActivity;

    public HanaAmazonIAPObserver(SlotsAndroid baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
    }

    @Override
    public void onSdkAvailable(boolean isSandboxMode) {
        Log.v(TAG, "onSdkAvailable recieved: Response -" + isSandboxMode);
        // The user-id request is only issued once the SDK reports it is ready; the answer arrives
        // in onGetUserIdResponse.
        PurchasingManager.initiateGetUserIdRequest();
    }

    @Override
    public void onItemDataResponse(ItemDataResponse itemDataResponse) {
    }

    @Override
    public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
        Log.v(TAG, "onGetUserIdResponse recieved: Response -" + getUserIdResponse);
        Log.v(TAG, "UserId:" + getUserIdResponse.getUserId());
        Log.v(TAG, "RequestId:" + getUserIdResponse.getRequestId());
        Log.v(TAG, "IdRequestStatus:" + getUserIdResponse.getUserIdRequestStatus());

        // Overwrites any earlier id, and is stored whatever request status was logged above.
        baseActivity.amazonIAPUserId = getUserIdResponse.getUserId();
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        Log.v(TAG, "onPurchaseResponse recieved");
        Log.v(TAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());

        // Any other status is only logged, so the activity is told only of successful purchases.
        if (purchaseResponse.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
            String purchasedSku = purchaseResponse.getReceipt().getSku();
            Log.v(TAG, "Successfuly purchased " + purchasedSku);

            // Here you can process the purchase
            baseActivity.onAmazonItemPurchased(purchasedSku);
        }
    }

}
