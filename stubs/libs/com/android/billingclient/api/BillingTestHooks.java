// Stand-in for Google Play Billing's com.android.billingclient.api.BillingTestHooks (Play Billing is a service
// that is not rebuilt here): only the members the app calls exist.
// This class is the stand-in's only door for tests: without its calls the stand-in answers unpaid.
// It also holds the store's catalogue: a price for each product that the backend stand-in's plans name,
// at those plans' prices; setPrice overrides one for a test.
package com.android.billingclient.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class BillingTestHooks {
    static final Map<String, Price> PRICES = new ConcurrentHashMap<>(Map.of(
            "monthly_unlimited", new Price(4_990_000, "USD"),
            "monthly_asia", new Price(4_990_000, "USD"),
            "annual_unlimited", new Price(39_990_000, "USD"),
            "annual_asia", new Price(39_990_000, "USD"),
            "m_t", new Price(990_000, "USD")));
    private static final AtomicReference<String> approvedPurchaseToken = new AtomicReference<>();

    private BillingTestHooks() {
    }

    /** Tests only: product details for productId then carry this price instead of the catalogue's. */
    public static void setPrice(String productId, long amountMicros, String currencyCode) {
        PRICES.put(productId, new Price(amountMicros, currencyCode));
    }

    /**
     * Tests only: the next launchBillingFlow (and only that one) delivers to the
     * PurchasesUpdatedListener a purchase of the requested product with this token.
     */
    public static void approveNextPurchase(String purchaseToken) {
        approvedPurchaseToken.set(purchaseToken);
    }

    static String takeApprovedPurchaseToken() {
        return approvedPurchaseToken.getAndSet(null);
    }

    static final class Price {
        final long amountMicros;
        final String currencyCode;

        Price(long amountMicros, String currencyCode) {
            this.amountMicros = amountMicros;
            this.currencyCode = currencyCode;
        }
    }
}
