// Stand-in for Firebase Realtime Database (FirebaseDatabase, DatabaseReference, DataSnapshot; not
// served by Maven Central): only the members the app calls exist. A read is the database's REST
// call: HTTP GET {url}/{path}.json, whose JSON becomes the snapshot's value (objects as HashMap,
// arrays as ArrayList); any failure fails the Task.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

private val httpClient = OkHttpClient()
private val executor = Executors.newCachedThreadPool()

class FirebaseDatabase(private val url: String) {
    val reference: DatabaseReference
        get() = DatabaseReference(url.trimEnd('/'), emptyList())
}

class DatabaseReference internal constructor(
    private val url: String,
    private val path: List<String>
) {
    fun child(pathString: String): DatabaseReference = DatabaseReference(url, path + pathString.trim('/'))

    fun get(): Task<DataSnapshot> {
        val source = TaskCompletionSource<DataSnapshot>()
        executor.execute {
            try {
                // Each get is a fresh GET, with no cache or offline copy as Firebase keeps.
                val request = Request.Builder().url("$url/${path.joinToString("/")}.json").build()
                httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val json = JSONTokener(response.body!!.string()).nextValue()
                    source.setResult(DataSnapshot(toValue(json)))
                }
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /**
     * Numbers stay as org.json parsed them (an Integer for 5), whereas Firebase's getValue gives
     * Long or Double.
     */
    private fun toValue(json: Any?): Any? = when (json) {
        is JSONObject -> HashMap<String, Any?>().apply {
            json.keys().forEach { put(it, toValue(json.opt(it))) }
        }
        is JSONArray -> ArrayList<Any?>().apply {
            for (i in 0 until json.length()) add(toValue(json.opt(i)))
        }
        JSONObject.NULL -> null
        else -> json
    }
}

class DataSnapshot internal constructor(val value: Any?)
