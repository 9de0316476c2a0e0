// Stand-in for Google Play Billing's com.android.billingclient.api.ProductDetails (Play Billing is a service
// that is not rebuilt here): only the members the app calls exist.
// Details are built by a plain rule: the queried id, plus one offer whose price is the catalogue's in
// BillingTestHooks (or the one a test set through BillingTestHooks.setPrice); no offer for a product the
// catalogue lacks.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId) {
        this.productId = productId;
        BillingTestHooks.Price price = BillingTestHooks.PRICES.get(productId);
        this.subscriptionOfferDetails = price == null
                ? Collections.<SubscriptionOfferDetails>emptyList()
                : Collections.singletonList(new SubscriptionOfferDetails(productId + ":offer", new PricingPhase(price)));
    }

    public String getProductId() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhase pricingPhase) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Collections.singletonList(pricingPhase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final BillingTestHooks.Price price;

        PricingPhase(BillingTestHooks.Price price) {
            this.price = price;
        }

        public long getPriceAmountMicros() {
            return price.amountMicros;
        }

        public String getPriceCurrencyCode() {
            return price.currencyCode;
        }

        /**
         * The text is always US-style amount plus code: 4_990_000 micros / 1_000_000.0 gives "4.99
         * USD". Play Billing gives a locale-formatted price from the store.
         */
        public String getFormattedPrice() {
            return String.format(Locale.US, "%.2f %s", price.amountMicros / 1_000_000.0, price.currencyCode);
        }
    }
}
