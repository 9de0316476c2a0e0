package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.AuthResponseDto
import io.zalvaro.android.core.data.ui.Auth
import io.zalvaro.android.core.data.ui.AuthType
import java.text.SimpleDateFormat
import java.util.Locale

object AuthConverter {

    fun dtoToUi(authResponseDto: AuthResponseDto, type: AuthType): Auth {
        return Auth(
            formatExpirationTime(authResponseDto),
            authResponseDto.token,
            authResponseDto.refreshToken,
            type
        )
    }

    /**
     * Returns epoch milliseconds, or null when the date is missing or does not match the pattern.
     */
    private fun formatExpirationTime(sessionDto: AuthResponseDto): Long? {
        return try {
            // Seven fraction digits are read by SimpleDateFormat as milliseconds, so
            // "…00.1234567Z" adds 1234567 ms, about 20 minutes. The zone is the system default,
            // since 'Z' is literal.
            val rawExpirationTime =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", Locale.US)
                    .parse(sessionDto.expiresUtc)?.time
            rawExpirationTime
        } catch (ignore: Exception) {
            null
        }
    }


}
