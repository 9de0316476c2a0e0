/*
 * One-shot outcomes of the sheet: login succeeded, or close it.
 */
package io.zalvaro.android.core.ui.authorization.login_by_key

sealed interface LoginByKeyBottomSheetEffect {
    data object LoginSuccess : LoginByKeyBottomSheetEffect
    data object Dismiss : LoginByKeyBottomSheetEffect
}
