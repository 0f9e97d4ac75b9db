package com.selrolix.dalsaren.track

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

object TrackManager {

    /**
     * Events go only to ByteTrack. SensorsTrack receives only login and logout.
     */
    fun trackEvent(eventName: String, vararg pairs: Pair<String, Any>) {
        byteTrack.trackEvent(eventName, *pairs)
    }

    fun login(userId: String) {
        byteTrack.setUserId(userId)
        sensorsTrack.login2(userId)
    }

    fun logout() {
        byteTrack.reset()
        sensorsTrack.logout2()
    }

    /**
     * In PUBLICATION mode, racing first accesses may each construct a ByteTrack, but every caller
     * gets the same stored instance.
     */
    private val byteTrackLazy: Lazy<ByteTrack> = lazy (LazyThreadSafetyMode.PUBLICATION) {
        ByteTrack()
    }
    private val sensorsTrackLazy: Lazy<SensorsTrack> = lazy (LazyThreadSafetyMode.PUBLICATION) {
        SensorsTrack()
    }

    private val byteTrack: ByteTrack
        get() = byteTrackLazy.value

    private val sensorsTrack: SensorsTrack
        get() = sensorsTrackLazy.value


}
