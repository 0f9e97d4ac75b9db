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
        // A restart after stop() takes the same port, so the app's settings still point at it.
        val p = ProcessBuilder("python3", "stubs/server/server.py", "--port", port.toString())
            .redirectError(smsLog)
            .start()
        val line = BufferedReader(InputStreamReader(p.inputStream)).readLine()
            ?: error("stub server did not start: " + smsLog.readText())
        port = Regex(":(\\d+)/").find(line)!!.groupValues[1].toInt()
        System.setProperty("lc.api.scheme", "http")
        System.setProperty("lc.api.host", "127.0.0.1")
        System.setProperty("lc.api.port", port.toString())
        System.setProperty("lc.web.base", "http://127.0.0.1:$port")
        process = p
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
    }

    /** Posts a form to the server as another client would; returns the answer's body. */
    fun post(path: String, form: String): String {
        val c = java.net.URL("http://127.0.0.1:$port/$path").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    /** Signs in with an SMS code as the login screen does (the code is read from the server's log) and keeps the session. */
    fun login(phone: String): String {
        post("account/send_phone_login_verification_code.json", "phone_number=$phone")
        val code = Regex("$phone: (\\d+)").findAll(smsLog.readText()).last().groupValues[1]
        // An unknown number is refused (1102) and then registers with the same code, as the login screen's 去创建用户 does.
        val form = "phone_number=$phone&code=$code"
        val body = runCatching { post("account/login_via_phone.json", form) }.getOrElse { post("account/register_via_phone.json", form) }
        val sk = Regex("\"sk\": *\"(\\w+)\"").find(body)!!.groupValues[1]
        com.selrolix.dalsaren.persistence.sharedpref.UserRegistry.setSk(sk)
        // Both registries, as the login screen writes them (LCConstants.isLogin reads UserRegistry2's id and sk).
        com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2.setSk(sk)
        com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2.setId(Regex("\"user\": *\\{\"id\": *\"(\\w+)\"").find(body)!!.groupValues[1])
        com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2.setIsPrime(Regex("\"is_prime\": *true").containsMatchIn(body))
        return sk
    }

    /** Signs in as a member: the stand-in's test-only call (`prime/test_member`) counts [phone]'s order for [goodsId] as paid. */
    fun loginAsMember(phone: String, goodsId: String = "g1"): String {
        post("prime/test_member", "sk=${login(phone)}&goods_id=$goodsId")
        return login(phone)
    }

    @Synchronized
    fun stop() {
        process?.destroy()
        process = null
    }
}
