/*
 * Decodes a user record from JSON; every field is nullable, and paperUserId is numeric while
 * userId is a string.
 */
package io.zalvaro.android.core.data.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserDto(
  @SerializedName("userId") val userId: String?,
  @SerializedName("name") val name: String?,
  @SerializedName("email") val email: String?,
  @SerializedName("language") val language: String?,
  @SerializedName("paperUserId") val paperUserId: Int?
): Serializable
