/*
 * A worker built on the application context whose doWork reports success immediately without doing
 * anything.
 */
package com.selrolix.dalsaren.io.download

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.selrolix.dalsaren.config.LCApp

import kotlin.LazyThreadSafetyMode

class VideoDownloadVideoTask(workerParams: WorkerParameters) :
    Worker(LCApp.getApp(), workerParams) {
    /**
     * Yields Unit on first access, with no synchronization.
     */
    val lazyValue = lazy(LazyThreadSafetyMode.NONE) {

    }

    override fun doWork(): Result {

        return Result.success()
    }
}
