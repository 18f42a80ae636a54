// Replacement for the SOOMLA store library, written from this project's callers: a good of the catalog, of which it has none.
package com.soomla.store.domain.data;

public class VirtualGood {
}
