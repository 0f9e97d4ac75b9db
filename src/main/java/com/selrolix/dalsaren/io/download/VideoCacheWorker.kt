/*
 * Schedules and runs a one-time background job that caches one recipe video. buildWorkRequest
 * stores the recipe id and video URL under the keys recipe_id and video_url, and it lets the job
 * run only on an unmetered network with the battery not low. doWork reads the same keys back, so
 * both sides must use identical names.
 */
package com.selrolix.dalsaren.io.download

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.VideoUtils

class VideoCacheWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        fun buildWorkRequest(recipeId: String, videoUrl: String): OneTimeWorkRequest {
            val inputData = workDataOf(
                "recipe_id" to recipeId,
                "video_url" to videoUrl
            )

            return OneTimeWorkRequestBuilder<VideoCacheWorker>()
                .setInputData(inputData)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.UNMETERED)
                        .setRequiresBatteryNotLow(true)
                        .build()
                )
                .build()
        }
    }

    override fun doWork(): Result {
        if (AppUtils.getSdkVersion() <= 23) return Result.success() // API 23 及以下不缓存
        inputData.getString("recipe_id")?.let { recipeId ->
            inputData.getString("video_url")?.let { videoUrl ->
                LCLogger.logDebug("VideoCacheWorker", "加入缓存 ${recipeId}_${videoUrl} ")
                // The cache key joins the id and the URL with an underscore, so id r1 and URL
                // v.mp4 give r1_v.mp4.
                VideoUtils.cacheVideo("${recipeId}_$videoUrl", videoUrl) { size ->
                    LCLogger.logDebug("VideoCacheWorker", "成功-- 已缓存 $size M")

                }
                return Result.success()
            }
            // Reached when video_url is missing though recipe_id is present.
            return Result.failure()
        }
        // Reached when recipe_id is missing.
        return Result.failure()

    }
}
