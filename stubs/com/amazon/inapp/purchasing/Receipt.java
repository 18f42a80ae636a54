// Stand-in for Amazon in-app purchasing (SDK v1): the receipt of a purchase.
package com.amazon.inapp.purchasing;

public class Receipt {

    private final String sku;

    public Receipt(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
