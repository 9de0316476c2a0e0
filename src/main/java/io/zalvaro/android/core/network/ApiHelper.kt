/*
 * Wraps Api and asks for getSSKey with an empty path and fragment, returning the unexecuted Call.
 */
package io.zalvaro.android.core.network

class ApiHelper(private  val apiService: Api){
    suspend fun getData() = apiService.getSSKey("", "")
}
