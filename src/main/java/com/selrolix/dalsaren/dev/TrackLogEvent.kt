/*
 * Immutable value holding one log string, compared and copied field by field.
 */
package com.selrolix.dalsaren.dev

data class TrackLogEvent(val log: String) {
    companion object
}
