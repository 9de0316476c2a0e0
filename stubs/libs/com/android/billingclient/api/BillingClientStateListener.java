// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClientStateListener (Play Billing is a service
// that is not rebuilt here): only the members the app calls exist.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
