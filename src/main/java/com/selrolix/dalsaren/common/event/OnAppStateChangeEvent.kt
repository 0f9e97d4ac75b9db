/*
 * Event object built from a showTrackWindow flag; the companion object is empty.
 */
package com.selrolix.dalsaren.common.event

class OnAppStateChangeEvent(showTrackWindow: Boolean) {

    companion object
}
