package com.selrolix.dalsaren

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Starts stubs/server/server.py on a free loopback port and points the app at it through the
 * lc.api.scheme / lc.api.host / lc.api.port settings that LCConstants and the server configuration read.
 */
object StubServer {
    private var process: Process? = null
    val smsLog: File = File.createTempFile("stub-server", ".log")
    var port = 0
        private set

    @Synchronized
    fun start() {
        if (process?.isAlive == true) return
        val p = ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
            .redirectError(smsLog)
            .start()
        val line = BufferedReader(InputStreamReader(p.inputStream)).readLine()
            ?: error("stub server did not start: " + smsLog.readText())
        port = Regex(":(\\d+)/").find(line)!!.groupValues[1].toInt()
        System.setProperty("lc.api.scheme", "http")
        System.setProperty("lc.api.host", "127.0.0.1")
        System.setProperty("lc.api.port", port.toString())
        process = p
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
    }

    @Synchronized
    fun stop() {
        process?.destroy()
        process = null
    }
}
