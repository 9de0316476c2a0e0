// Stand-in for the AppsFlyer SDK's com.appsflyer.AFInAppEventParameterName (not served by Maven
// Central): only the constants the app uses exist.
package com.appsflyer;

public final class AFInAppEventParameterName {
    public static final String PRICE = "af_price";
    public static final String CURRENCY = "af_currency";

    private AFInAppEventParameterName() {
    }
}
