/*
 * Exposes the shared download manager from VideoUtils as an ExoPlayer download service and hands
 * rescheduling to WorkManager. A notification id of 0 in the super constructor means the service
 * is not run in the foreground.
 */
package com.selrolix.dalsaren.io.download

import android.app.Notification

import androidx.core.app.NotificationCompat

import com.google.android.exoplayer2.ext.workmanager.WorkManagerScheduler
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.util.VideoUtils

class VideoDownloadService(
) : DownloadService(0, 1000, null, 0, 0) {

    companion object {}

    override fun getDownloadManager(): DownloadManager {
        return VideoUtils.getDownloadManager()
    }

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification {

        return NotificationCompat.Builder(LCApp.getApp(), "").build()
    }


    override fun getScheduler(): Scheduler {
        // Pending downloads are resumed through WorkManager work named video_cache.
        return WorkManagerScheduler("video_cache")

    }
}
