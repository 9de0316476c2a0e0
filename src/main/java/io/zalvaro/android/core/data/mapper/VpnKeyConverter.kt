/*
 * Builds a UI VpnKey from the response DTO's token, turning a null token into an empty string.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.VpnKeyResponseDto
import io.zalvaro.android.core.data.ui.VpnKey

object VpnKeyConverter {

    fun dtoToUi(vpnKeyResponseDto: VpnKeyResponseDto): VpnKey {
        return VpnKey(vpnKeyResponseDto.token ?: "")
    }

}
