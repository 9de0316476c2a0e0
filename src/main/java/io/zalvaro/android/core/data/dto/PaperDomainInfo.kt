/*
 * Carries a single domain string from JSON, null if the field is absent.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaperDomainInfo(
    @SerializedName("domain") val domain: String?
) : Serializable
