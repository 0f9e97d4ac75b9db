/*
 * Annotation kept at runtime, so reflection can read its event name and params.
 */
package com.selrolix.dalsaren.util.track

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class TrackEventPoint(val eventName: String, val params: String = "") {
    companion object
}
