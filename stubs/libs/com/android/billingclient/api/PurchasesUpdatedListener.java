// Stand-in for Google Play Billing's com.android.billingclient.api.PurchasesUpdatedListener (Play Billing is a service
// that is not rebuilt here): only the members the app calls exist.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
