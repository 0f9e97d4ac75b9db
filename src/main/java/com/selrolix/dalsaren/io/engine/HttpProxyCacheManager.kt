/*
 * Provides one process-wide HttpProxyCacheServer, built on first use, that caches media up to 1
 * GiB in a media subfolder of the app cache and adds a User-Agent header to its requests.
 */
package com.selrolix.dalsaren.io.engine

import com.danikula.videocache.HttpProxyCacheServer
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.util.DeviceUtils
import java.io.File

class HttpProxyCacheManager private constructor() {
    val proxy: HttpProxyCacheServer by lazy {
        val builder = HttpProxyCacheServer.Builder(LCApp.instance)
        builder.maxCacheSize((1024 * 1024 * 1024).toLong())       // 1 Gb
        builder.cacheDirectory(getMediaCacheDir())
        builder.headerInjector {
            hashMapOf("User-Agent" to "lanfan-" + DeviceUtils.deviceInfo())
        }
        builder.build()
    }

    private fun getMediaCacheDir(): File {
        // If creating the media subfolder throws SecurityException, the app cache directory itself
        // is used.
        var file = LCApp.instance.cacheDir
        try {
            val mediaDir = File(file, "media")
            if (!mediaDir.exists()) {
                mediaDir.mkdirs()
            }
            file = mediaDir
        } catch (se: SecurityException) {
        }
        return file
    }

    /**
     * The holder is initialized only when instance is first read, so the manager is built once, on
     * first use.
     */
    private object Loader {
        val manager = HttpProxyCacheManager()
    }

    companion object {

        val instance: HttpProxyCacheManager
            get() = Loader.manager

    }

}
