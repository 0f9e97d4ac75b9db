/*
 * The timer keeps a deadline on elapsedRealtime rather than counting ticks, so slow ticks do not
 * make it drift. isRunning, paused and remaining carry the state between start, pause and stop.
 * Every callback runs through the main-looper handler.
 */
package com.draberia.dalsaren.common.core

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A count-down on the main thread that can be paused: [start] runs from [setMillisInFuture] (or
 * resumes from where [pause] left it), ticking every [setCountDownInterval] ms; [stop] and [cancel]
 * end it without calling [TimeListener.onFinish].
 */
open class LCCountDownTimer {

    interface TimeListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var millisInFuture = 0L
    private var countDownInterval = 1000L
    private var remaining = 0L
    private var stopTimeInFuture = 0L
    private var paused = false
    private var timeListener: TimeListener? = null

    var isRunning: Boolean = false
        private set

    /**
     * Each run works out the time left from the deadline. It then reschedules after min(interval,
     * left). For example, with 2500 ms and an interval of 1000, onTick gets about 2500, 1500 and
     * 500. The last delay is 500, so onFinish lands at the deadline.
     */
    private val tick = object : Runnable {
        override fun run() {
            if (!isRunning) return
            val left = stopTimeInFuture - SystemClock.elapsedRealtime()
            if (left <= 0) {
                isRunning = false
                remaining = 0
                timeListener?.onFinish()
            } else {
                timeListener?.onTick(left)
                handler.postDelayed(this, minOf(countDownInterval, left))
            }
        }
    }

    fun setMillisInFuture(millis: Long) {
        millisInFuture = millis
    }

    fun setCountDownInterval(interval: Long) {
        countDownInterval = interval
    }

    fun setTimeListener(listener: TimeListener?) {
        timeListener = listener
    }

    /**
     * A second start while running is ignored. A duration of zero or less, such as the default
     * millisInFuture of 0, calls onFinish at once and never runs.
     */
    fun start() {
        if (isRunning) return
        // paused is cleared here, so a later start after this run uses millisInFuture again.
        val duration = if (paused) remaining else millisInFuture
        paused = false
        if (duration <= 0) {
            timeListener?.onFinish()
            return
        }
        isRunning = true
        stopTimeInFuture = SystemClock.elapsedRealtime() + duration
        // The tick is posted rather than called. Even on the main thread, the first onTick comes
        // on a later pass of the looper.
        handler.post(tick)
    }

    fun pause() {
        if (!isRunning) return
        // If the deadline passed before the pending tick ran, remaining is zero or less. The next
        // start then calls onFinish at once.
        remaining = stopTimeInFuture - SystemClock.elapsedRealtime()
        isRunning = false
        paused = true
        handler.removeCallbacks(tick)
    }

    /**
     * Clearing paused and remaining means the next start begins from the full millisInFuture.
     */
    fun stop() {
        isRunning = false
        paused = false
        remaining = 0
        handler.removeCallbacks(tick)
    }

    fun cancel() = stop()
}
