package io.zalvaro.android.app.ui.change_server_location

/**
 * Keys for the fragment result exchanged with this screen; both sides must use the same string.
 */
const val CHANGE_SERVER_LOCATION_RESULT_KEY = "CHANGE_SERVER_LOCATION_RESULT_KEY"

const val CHANGE_SERVER_LOCATION_REQUEST_KEY = "CHANGE_SERVER_LOCATION_REQUEST_KEY"
