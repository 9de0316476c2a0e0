/*
 * Declares the profile contract, which is a single delete call that returns success or an error
 * message.
 */
package io.zalvaro.android.core.di.repositories.profile

import io.zalvaro.android.core.data.ui.RequestResult

interface ProfileRepository {
    suspend fun delete(): RequestResult<Any, String>
}
