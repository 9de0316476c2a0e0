// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served by Maven Central): only
// the members the app calls exist. Values come from Java system properties named
// "remoteconfig.<key>" (e.g. -Dremoteconfig.cfg_x9k4m2v7=...); an unset key reads as "".
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig {

    /** There is nothing to fetch: the values are read from the system properties when asked. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    /**
     * Read anew each call; Firebase returns only activated values.
     */
    fun getString(key: String): String = System.getProperty("remoteconfig.$key", "")
}
