// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerLib (not served by Maven Central): only
// the members the app calls exist. logEvent sends nothing; it records the event in memory, and
// getLoggedEvents() lets tests read (and clear) what was logged.
package com.appsflyer;

import android.content.Context;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final List<LoggedEvent> LOGGED_EVENTS = new CopyOnWriteArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        LOGGED_EVENTS.add(new LoggedEvent(eventName, new HashMap<>(eventValues)));
    }

    /** For tests: every event logged in this process, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        return LOGGED_EVENTS;
    }

    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }
}
