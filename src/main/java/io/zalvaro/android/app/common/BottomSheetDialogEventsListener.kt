package io.zalvaro.android.app.common

interface BottomSheetDialogEventsListener {

    /**
     * Both callbacks default to no-ops so implementers override only what they need.
     */
    fun onCreateDialog() {
        //override if needed
    }

    fun onDismissDialog(closeTypes: CloseTypes? = null) {
        //override if needed
    }
}
