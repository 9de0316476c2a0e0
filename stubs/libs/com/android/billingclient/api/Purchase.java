// Stand-in for Google Play Billing's com.android.billingclient.api.Purchase (Play Billing is a service
// that is not rebuilt here): only the members the app calls exist.
// A Purchase exists only when a test let one through with BillingTestHooks.approveNextPurchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final String originalJson;

    Purchase(String packageName, String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        // The JSON has only these five fields; Play Billing's also carries others, such as an
        // order id.
        Map<String, Object> json = new HashMap<>();
        json.put("packageName", packageName);
        json.put("productId", productId);
        json.put("purchaseToken", purchaseToken);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("acknowledged", false);
        this.originalJson = new JSONObject(json).toString();
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always PURCHASED here; Play Billing can also report pending purchases.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /**
     * Always false here, even after acknowledgePurchase reported OK.
     */
    public boolean isAcknowledged() {
        return false;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** Nothing here holds a store signing key, so a purchase carries no signature. */
    public String getSignature() {
        return "";
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
