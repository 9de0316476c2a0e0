package io.zalvaro.android.core.data.dto.core

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Envelope where data and error are set by Gson reflection only, since the setters are private.
 */
class ResponseWrapper<T> : Serializable {
    @SerializedName("data")
    var data: T? = null
        private set

    @SerializedName("error")
    var error: String? = null
        private set
}
