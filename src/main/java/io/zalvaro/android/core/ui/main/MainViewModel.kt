package io.zalvaro.android.core.ui.main

/**
 * Holds the scheme "https" despite its name.
 */
const val HTTP = "https"

const val SSCONF = "ssconf"

/**
 * Time limit in milliseconds, assuming the caller treats it as such.
 */
const val connectionTimeout = 10000
