/*
 * Defines callbacks for dialog show and dismiss, and both do nothing by default.
 */
package io.zalvaro.android.television.ui.main.subscription_selector

interface BottomSheetDialogEventsListener {

    fun onCreateDialog() {}

    fun onDismissDialog(closeTypes: CloseTypes? = null) {}
}
