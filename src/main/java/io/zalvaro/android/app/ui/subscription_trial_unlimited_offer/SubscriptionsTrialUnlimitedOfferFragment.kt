package io.zalvaro.android.app.ui.subscription_trial_unlimited_offer

/**
 * Tablet layout shows plans in two columns; the page and peek values below apply to the paged
 * layout.
 */
private const val TABLET_PLANS_SPAN_COUNT = 2
private const val PAGE_MARGIN_DP = 14
private const val NEIGHBOR_PEEK_DP = 20
private const val TABLET_PLANS_GUTTER_DP = 28
private const val TABLET_PLAN_WIDTH_DP = 300
