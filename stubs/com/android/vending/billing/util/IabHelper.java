// Stand-in for the in-app billing helper: the billing service is not rebuilt. It answers unpaid:
// setup succeeds, nothing is owned and every purchase fails. Only a test's own call to
// setOwnedSku marks an item as owned.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private static String ownedSku = null;

    /** For tests only: marks the item as owned, or nothing when sku is null. */
    public static void setOwnedSku(String sku) {
        ownedSku = sku;
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Purchase owned = ownedSku == null ? null : new Purchase(ownedSku, "");
        listener.onQueryInventoryFinished(new IabResult(true), new Inventory(owned));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload) {
        Purchase purchase = sku.equals(ownedSku) ? new Purchase(sku, developerPayload) : null;
        listener.onIabPurchaseFinished(new IabResult(purchase != null), purchase);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void flagEndAsync() {
    }

    public void dispose() {
    }
}
