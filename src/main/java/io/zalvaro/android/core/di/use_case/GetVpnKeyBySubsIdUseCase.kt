/*
 * Gets the VpnKey for a subscription id from the main repository's getVpnKey; the Xray variant
 * uses the same types but calls getXrayKey.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.data.ui.RequestResult
import io.zalvaro.android.core.data.ui.VpnKey
import io.zalvaro.android.core.di.repositories.main.MainRepository
import javax.inject.Inject

class GetVpnKeyBySubsIdUseCase @Inject constructor(
    private val mainRepository: MainRepository
) {
    suspend operator fun invoke(subscriptionId: String): RequestResult<VpnKey, String> =
        mainRepository.getVpnKey(subscriptionId)
}
