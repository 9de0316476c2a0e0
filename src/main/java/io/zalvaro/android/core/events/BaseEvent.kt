/*
 * Declares an empty marker interface with no members for implementers to fulfil.
 */
package io.zalvaro.android.core.events

interface BaseEvent {

}
