package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.AuthResponseDto
import io.zalvaro.android.core.data.ui.Auth
import io.zalvaro.android.core.data.ui.AuthType
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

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
            // The fraction is cut or padded to three digits so it reads as milliseconds, and the
            // zone is set to UTC, since 'Z' is literal.
            val expiresUtc = sessionDto.expiresUtc.replace(Regex("\\.(\\d+)Z$")) {
                ".${it.groupValues[1].take(3).padEnd(3, '0')}Z"
            }
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(expiresUtc)?.time
        } catch (ignore: Exception) {
            null
        }
    }


}
