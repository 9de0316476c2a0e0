package io.zalvaro.android.core.data.ui

/**
 * Plan kind for the trial offers.
 */
enum class TrialUnlimitedPlanType { ANNUAL, MONTHLY }
