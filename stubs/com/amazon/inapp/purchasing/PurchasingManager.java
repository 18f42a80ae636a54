// Stand-in for Amazon in-app purchasing (SDK v1): a sandbox on this machine. It answers the registered
// observer on the caller's thread and never makes a purchase by itself.
package com.amazon.inapp.purchasing;

import java.util.UUID;

public final class PurchasingManager {

    private static BasePurchasingObserver sObserver;

    private PurchasingManager() {
    }

    public static void registerObserver(BasePurchasingObserver observer) {
        sObserver = observer;
        // Called at once here; the SDK answers asynchronously.
        observer.onSdkAvailable(true);
    }

    /** Asks for the sandbox user's id; the answer goes to the registered observer. */
    public static String initiateGetUserIdRequest() {
        String requestId = UUID.randomUUID().toString();
        sObserver.onGetUserIdResponse(new GetUserIdResponse(requestId,
                GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, "sandbox-" + System.getProperty("user.name")));
        return requestId;
    }
}
