// Stand-in for Firebase Realtime Database's Kotlin extension `Firebase.database(url)` (not served
// by Maven Central): only the members the app calls exist.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

/**
 * New each call; Firebase reuses one per URL.
 */
fun Firebase.database(url: String): FirebaseDatabase = FirebaseDatabase(url)
