/*
 * Reports playback progress to a listener every 300 ms while a player and a listener are bound.
 * startProgress launches one loop in the supplied scope. Each pass reads duration and current
 * position, turns them into a percentage, and passes percentage, position and duration to the
 * listener. stopProgress cancels the loop and forgets the job, which startProgress needs before it
 * will launch again.
 */
package com.selrolix.dalsaren.play.usecase

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoProgressCase {

    /** Binds the case to a player (may still be null), the player's log and its scope. */
    fun initialize(player: Player?, logCase: LogCase, scope: CoroutineScope) {
        this.player = player
        this.coroutineScope = scope
        this.caseLogger = { logCase.logDebug(it) }
    }

    fun setUpdateListener(block: ((Float, Long, Long) -> Unit)?) {
        progressListener = block
    }

    /** Stops the progress loop. */
    fun stop() = stopProgress()

    /** Restarts the progress loop (a running loop is stopped first). */
    fun reset() {
        stopProgress()
        startProgress()
    }

    /** Stops the loop and drops the player and listener; initialize binds it again. */
    fun release() {
        stopProgress()
        player = null
        progressListener = null
    }

    var coroutineScope: CoroutineScope? = null
    var player: Player? = null
    var progressListener: ((Float, Long, Long) -> Unit)? = null
    var caseLogger: CaseLogger = {}

    var progressJob: Job? = null

    fun stopProgress() {
        progressJob?.run {
            caseLogger("stop progress $player")
            cancel()
            progressJob = null
        }
    }

    fun startProgress() {
        player ?: return
        progressListener ?: return
        // An existing job, even a finished one, blocks a new launch until stopProgress clears it;
        // reset relies on that order.
        if (progressJob != null) return
        caseLogger("start progress $player")
        progressJob?.cancel()
        progressJob = coroutineScope?.launch {
            while (true) {
                val p = player
                if (p == null || progressListener == null) {
                    // Cancels this coroutine; the log line still runs, and the loop ends when
                    // delay throws at the next suspension.
                    cancel()
                    caseLogger("cancel progress $player")
                } else {
                    val duration = p.duration
                    val position = player!!.currentPosition;
                    var progress =
                        (position * 1.0 / duration).toFloat() * 100
                    // Snaps near-complete values to 100, e.g. position 29940 of 30000 ms gives
                    // 99.8, reported as 100.
                    if (progress >= 99.8f) progress = 100f
                    progressListener?.invoke(progress, position, duration)
                    caseLogger("progress $progress $position $duration")
                }
                delay(300)
            }
        }
    }

}
