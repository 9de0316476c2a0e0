package io.zalvaro.android.app.ui.tunneling

/**
 * Request and result keys for changing the server location
 */
const val CHANGE_SERVER_LOCATION_REQUEST_KEY = "CHANGE_SERVER_LOCATION_REQUEST_KEY"
/**
 * The result key names the entry in the result bundle, and it differs from the request key used to
 * register the listener.
 */
const val CHANGE_SERVER_LOCATION_RESULT_KEY = "CHANGE_SERVER_LOCATION_RESULT_KEY"
