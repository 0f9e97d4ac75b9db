/*
 * Waits for the network to come back, then restarts a player whose stream failed. initialize
 * stores the player, the scope and a host taken from the failing URL. startPolling launches a loop
 * on Dispatchers.Default that tries a DNS lookup, falls back to ping, and repeats every 1.5 s
 * until one succeeds; it then prepares and plays the player and ends. The polling flag survives
 * stop, so resume relaunches the loop, while stopPolling and release clear it.
 */
package com.selrolix.dalsaren.play.usecase

import android.text.TextUtils
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.UnknownHostException

class HttpStateTimeCheckCase {

    var coroutineScope: CoroutineScope? = null
    var player: Player? = null
    var caseLogger: CaseLogger = {}

    var host: String = ""
    var pollJob: Job? = null
    var polling = false

    /** Binds the case to the player, the URL that failed (its host is polled), the log and the scope. */
    fun initialize(player: Player?, url: String, logCase: LogCase, scope: CoroutineScope) {
        this.player = player
        this.coroutineScope = scope
        this.caseLogger = { logCase.logDebug(it) }
        this.host = try {
            android.net.Uri.parse(url).host ?: url
        } catch (e: Exception) {
            url
        }
    }

    fun start() = startPolling()

    /** Suspends polling; [resume] picks it up again unless it had already finished. */
    fun stop() {
        pollJob?.cancel()
        pollJob = null
    }

    /** Starts polling again if it was running before a stop. */
    fun resume() {
        if (polling) startPolling()
    }

    fun release() {
        stopPolling()
        player = null
    }

    fun stopPolling() {
        polling = false
        pollJob?.run {
            cancel()
            pollJob = null
        }
    }

    fun startPolling() {
        if (host.isEmpty()) return
        // Returns when no player is bound or a loop is already running, so repeated calls never
        // start a second loop; with a null scope nothing launches, but polling still becomes true.
        if (player == null || (pollJob?.isActive == true)) return
        caseLogger("start polling $player")
        polling = true
        pollJob?.cancel()
        pollJob = coroutineScope?.launch(Dispatchers.Default) {
            while (true) {
                if (player == null) {
                    stopPolling()
                    return@launch
                }

                // The lookup always targets a fixed public host name; host only decides whether
                // polling may start.
                var h = ""
                if (TextUtils.isEmpty(h)) {
                    h = "www.baidu.com"
                }
                var status = false;
                try {
                    val address = InetAddress.getByName(h);
                    status = address != null
                } catch (e: UnknownHostException) {
                }

                if (!status) {
                    val p = "www.baidu.com"

                    try {
                        // Sends three echo requests; exit code 0 means at least one reply arrived.
                        val process = Runtime.getRuntime().exec("ping -c 3 -w 100 $p")
                        // ping的状态
                        val `is`: InputStream = process.getInputStream();
                        val input = BufferedReader(InputStreamReader(`is`))
                        var line: String? = null
                        // Drains the output so the process cannot block on a full pipe before
                        // waitFor.
                        while (input.readLine().also { line = it } != null) {
                        }
                        val exitValue: Int = process.waitFor()
                        status = exitValue == 0
                    } catch (ignore: IOException) {
                        status = false
                    } catch (ignore: InterruptedException) {
                        status = false
                    } finally {

                    }
                }

                caseLogger(" polling status $status")
                if (status) {
                    // Player calls run on the context from DispatcherProvider.get(), not on the
                    // Default pool used for the lookups.
                    withContext(unnamed.DispatcherProvider.get()) {
                        player?.prepare()
                        player?.play()
                    }
                    break
                }
                delay(1500)
            }
            // Reached only after a success break; cancellation leaves through delay instead, so
            // stop keeps polling true.
            stopPolling()
        }
    }

}
