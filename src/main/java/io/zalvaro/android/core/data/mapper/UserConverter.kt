/*
 * Converts a user DTO into the UI User model in one call.
 */
package io.zalvaro.android.core.data.mapper

import io.zalvaro.android.core.data.dto.UserDto
import io.zalvaro.android.core.data.ui.User

object UserConverter {

    fun dtoToUi(userDto: UserDto): User {
        // Null fields become empty strings, and a null paperUserId becomes 0.
        return User(userDto.userId ?: "", userDto.name ?: "", userDto.email ?: "", userDto.language ?: "", userDto.paperUserId ?: 0)
    }

}
