// Replacement for the SOOMLA store library, written from this project's callers: a category of the catalog.
package com.soomla.store.domain.data;

public class VirtualCategory {

    public VirtualCategory(String name, int id) {
    }
}
