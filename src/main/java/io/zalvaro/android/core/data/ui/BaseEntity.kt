/*
 * Serializable base type exposing a read-only error string to subclasses.
 */
package io.zalvaro.android.core.data.ui

import java.io.Serializable

open class BaseEntity : Serializable {
    val error = ""
}
