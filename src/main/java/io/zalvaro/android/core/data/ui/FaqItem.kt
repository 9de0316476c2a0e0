/*
 * One FAQ question and answer, with an expanded flag that starts false.
 */
package io.zalvaro.android.core.data.ui

data class FaqItem(val question: String, val answer: String, val expanded: Boolean = false)
