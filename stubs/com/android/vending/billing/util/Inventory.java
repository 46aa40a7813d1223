// Stand-in for the billing inventory: holds the one owned purchase, if any.
package com.android.vending.billing.util;

public class Inventory {

    private final Purchase owned;

    public Inventory(Purchase owned) {
        this.owned = owned;
    }

    public Purchase getPurchase(String sku) {
        return owned != null && owned.getSku().equals(sku) ? owned : null;
    }
}
