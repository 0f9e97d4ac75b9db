/*
 * Queues a recipe video for download through VideoUtils.addDownload. It reads the same recipe_id
 * and video_url input keys as VideoCacheWorker and builds the same recipeId_url key. The job fails
 * when either key is absent.
 */
package com.selrolix.dalsaren.io.download

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.VideoUtils

class VideoDownloadWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {}

    override fun doWork(): Result {
        inputData.getString("recipe_id")?.let { recipeId ->
            inputData.getString("video_url")?.let { videoUrl ->
                VideoUtils.addDownload("${recipeId}_$videoUrl", videoUrl, onProgress = { len ->
                    LCLogger.logDebug("VideoDownloadWorker", "下载成功-- 已缓存 $len M")

                }, onComplete = {
                    LCLogger.logDebug("VideoDownloadWorker", "下载失败-- onFail")

                })
                // Success is reported once addDownload returns; onProgress and onComplete only log.
                return Result.success()
            }
            // Reached when video_url is missing though recipe_id is present.
            return Result.failure()
        }
        // Reached when recipe_id is missing.
        return Result.failure()

    }

}
