// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (Play Billing is a service
// that is not rebuilt here): only the members the app calls exist.
// It answers unpaid: nothing is owned, and launchBillingFlow ends with USER_CANCELED unless a test
// called BillingTestHooks.approveNextPurchase first.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private final Context context;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Setup ends with OK at once, on the caller's thread, and never disconnects; Play Billing
     * connects asynchronously and can fail.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /**
     * Answers at once with one ProductDetails for every requested id, whatever its type; Play
     * Billing leaves out products it does not find.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> productDetailsList = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            productDetailsList.add(new ProductDetails(product.productId));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), productDetailsList);
    }

    /**
     * The listener runs before this returns, on the caller's thread, and no purchase screen is
     * shown.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String purchaseToken = BillingTestHooks.takeApprovedPurchaseToken();
        if (purchaseToken == null) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, ""), null);
        } else {
            String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
            Purchase purchase = new Purchase(context.getPackageName(), productId, purchaseToken);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Reports OK without checking the token.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
