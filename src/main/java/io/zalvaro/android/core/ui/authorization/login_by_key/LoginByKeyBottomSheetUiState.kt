/*
 * Sheet state that starts empty, idle and error-free; confirm is enabled once keyValue has any
 * non-whitespace character.
 */
package io.zalvaro.android.core.ui.authorization.login_by_key

data class LoginByKeyBottomSheetUiState(
    val mode: LoginByKeyMode = LoginByKeyMode.EMPTY,
    val keyValue: String = "",
    val isLoading: Boolean = false,
    val initialized: Boolean = false,
    val error: LoginByKeyError? = null,
) {
    val isConfirmEnabled: Boolean
        get() = keyValue.isNotBlank()
}
