/*
 * Reads the stored User from PaperDataStore and gives null when the store holds no user.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.User
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject

class GetUserUseCase @Inject constructor(
    private val dataStore: PaperDataStore
) {
    suspend operator fun invoke(): User? = dataStore.getUser()
}
