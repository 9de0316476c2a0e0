/*
 * Shared string property keys; JvmName makes Java see them on AnalyticsReportRepositoryImplKt.
 */
@file:JvmName("AnalyticsReportRepositoryImplKt")

package io.zalvaro.android.core.di.repositories.analytics_report

const val PROPERTY_FROM = "from"

const val PROPERTY_PARAM = "param"

const val PROPERTY_PLANS_NUMBER = "plans_number"
