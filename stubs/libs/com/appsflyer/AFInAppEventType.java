// Stand-in for the AppsFlyer SDK's com.appsflyer.AFInAppEventType (not served by Maven Central):
// only the constants the app uses exist.
package com.appsflyer;

public final class AFInAppEventType {
    public static final String START_TRIAL = "af_start_trial";

    private AFInAppEventType() {
    }
}
