/*
 * Gson envelope holding a payload of type T and an error string, each null when absent from the
 * JSON.
 */
package io.zalvaro.android.core.data.dto.core

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResponseWrapper<T> : Serializable {
    @SerializedName("data")
    val data: T? = null

    @SerializedName("error")
    val error: String? = null
}
