/*
 * Gets a VpnKey for a subscription id from the main repository's getXrayKey and shares its result
 * type with GetVpnKeyBySubsIdUseCase.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.VpnKey
import io.zalvaro.android.core.di.repositories.main.MainRepository
import javax.inject.Inject

class GetXrayKeyBySubsIdUseCase @Inject constructor(
    private val mainRepository: MainRepository
) {
    suspend operator fun invoke(subscriptionId: String): RequestResult<VpnKey, String> =
        mainRepository.getXrayKey(subscriptionId)
}
