/*
 * A single entry point that fans calls out to a lazily created ByteTrack and SensorsTrack. Events
 * go only to ByteTrack, while login and logout update both.
 */
package com.selrolix.dalsaren.track

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

object TrackManager {

    fun trackEvent(eventName: String, vararg pairs: Pair<String, Any>) {
        byteTrack.trackEvent(eventName, *pairs)
    }

    fun login(userId: String) {
        byteTrack.setUserId(userId)
        sensorsTrack.login(userId)
    }

    fun logout() {
        byteTrack.reset()
        sensorsTrack.logout()
    }

    /**
     * PUBLICATION mode lets concurrent first accesses each build an instance, but every caller
     * sees only the one published.
     */
    private val byteTrackLazy: Lazy<ByteTrack> = lazy (LazyThreadSafetyMode.PUBLICATION) {
        ByteTrack()
    }
    private val sensorsTrackLazy: Lazy<SensorsTrack> = lazy (LazyThreadSafetyMode.PUBLICATION) {
        SensorsTrack()
    }

    /**
     * JvmName stops this getter clashing with the getByteTrack function's JVM signature.
     */
    private val byteTrack: ByteTrack
        @JvmName("byteTrackValue") get() = byteTrackLazy.value

    private val sensorsTrack: SensorsTrack
        @JvmName("sensorsTrackValue") get() = sensorsTrackLazy.value

    fun getByteTrack(): ByteTrack = byteTrack

    fun getSensorsTrack(): SensorsTrack = sensorsTrack

    /** Sends an event to ByteTrack; pairs without a value are left out, and no name sends nothing. */
    fun sendEvent(eventName: String?, vararg pairs: Pair<String, Any?>) {
        if (eventName == null) return
        // For example, pairs a to 1 and b to null forward only a to 1.
        trackEvent(eventName, *pairs.mapNotNull { (key, value) -> value?.let { key to it } }.toTypedArray())
    }


}
