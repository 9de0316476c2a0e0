// Stand-in for Firebase Remote Config's Kotlin extension `Firebase.remoteConfig` (not served by
// Maven Central): only the members the app calls exist.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * New each access; Firebase returns one shared instance.
 */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig()
