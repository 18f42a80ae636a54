// Replacement for the SOOMLA store library, written from this project's callers: an amount of a
// currency sold under a Google product id at a USD price.
package com.soomla.store.domain.data;

public class VirtualCurrencyPack {

    private final String mProductId;
    private final double mPrice;

    public VirtualCurrencyPack(String name, String description, String itemId, String productId,
                               double price, int currencyAmount, VirtualCurrency currency) {
        mProductId = productId;
        mPrice = price;
    }

    public String getProductId() {
        return mProductId;
    }

    public double getPrice() {
        return mPrice;
    }
}
