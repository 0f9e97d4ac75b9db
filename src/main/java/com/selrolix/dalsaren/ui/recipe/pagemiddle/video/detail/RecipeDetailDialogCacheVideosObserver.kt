/*
 * An observer that walks each emitted list of recipe items: rank items send a tracking event, and
 * step-image items queue a cache download of their video.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import androidx.lifecycle.Observer
import com.selrolix.dalsaren.io.download.VideoCacheWorker
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil

object RecipeDetailDialogCacheVideosObserver : Observer<List<RecipeAdapterItem>?> {
    override fun onChanged(list: List<RecipeAdapterItem>?) {
        if (list == null) return
        list.forEach {

            // Items of any other type match neither branch and are skipped.
            when {
                it is RankItem -> {
                    TrackUtil.trackRankItem()
                }
                it is RecipeStepImageItem -> {
                    // A missing picVideo or URL still enqueues the work, with an empty URL.
                    val videoUrl = it.picVideo?.videoUrl ?: ""
                    AppUtils.downloadManager()
                        .enqueue(VideoCacheWorker.buildWork(it.videoId, videoUrl))
                }
            }
        }
    }
}
