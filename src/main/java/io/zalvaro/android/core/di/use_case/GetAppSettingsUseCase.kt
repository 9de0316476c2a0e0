/*
 * Injectable wrapper that returns the common repository's settings from a suspending call,
 * unchanged.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.common.CommonRepository
import javax.inject.Inject

class GetAppSettingsUseCase @Inject constructor(
    private val commonRepository: CommonRepository
) {
    suspend operator fun invoke() = commonRepository.getSettings()
}
