package com.selrolix.dalsaren.recipe

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.selrolix.dalsaren.AppLauncher
import com.selrolix.dalsaren.StubServer
import com.selrolix.dalsaren.io.download.VideoDownloadService
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.VideoUtils
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class RecipeVideoCacheTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StubServer.start()
    }

    @Test
    fun stepVideosAreCachedThroughTheCacheWorkerBesideTheDownloadService() {
        // The app runs in its main process (WorkManager runs work there only), on Wi-Fi and charged:
        // the cache work's constraints (unmetered network, battery not low) hold.
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.applicationInfo.processName = app.packageName
        // WorkManager is a process-wide singleton, and each Robolectric test is a new app in the same JVM: it starts
        // afresh for this app, as the app's own start makes it (AppUtils.initWorkManager).
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        AppUtils.sharedInstance.initWorkManager()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))

        // Home starts the download service, which runs the video download manager.
        val home = AppLauncher.openHome()
        val start = shadowOf(home).nextStartedService
        assertEquals(VideoDownloadService::class.java.name, start.component?.className)
        Robolectric.buildService(VideoDownloadService::class.java, start).create().startCommand(0, 1)
        waitFor { VideoUtils.getDownloadManager().takeIf { it.isInitialized } }

        // The recipe's details enqueue the cache work for each step video: its first 512 KiB come from the server into the cache.
        detailPage(currentRecipe(openRecipeFromFeed(home)))
        val url = "http://127.0.0.1:${StubServer.port}/vid/step-100001-1.mp4"
        assertEquals(512L * 1024, waitFor { VideoUtils.cache.getCachedBytes(url, 0, 512L * 1024).takeIf { it == 512L * 1024 } })
    }
}
