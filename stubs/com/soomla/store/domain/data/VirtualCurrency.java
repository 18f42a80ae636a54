// Replacement for the SOOMLA store library, written from this project's callers: a currency of the game.
package com.soomla.store.domain.data;

public class VirtualCurrency {

    public VirtualCurrency(String name, String description, String itemId) {
    }
}
