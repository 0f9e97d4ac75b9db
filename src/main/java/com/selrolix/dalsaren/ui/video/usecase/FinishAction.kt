/*
 * Calls fire on the wrapper view, then hides the holder's loading view and shows its replay view,
 * so the loading view is not left up beside the replay view.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.view.View
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView

class FinishAction(
    private val exoWrapperView: ExoWrapperView,
    private val videoPlayUseCase: VideoPlayUseCase
) : () -> Unit {

    override fun invoke() {
        exoWrapperView.fire()
        videoPlayUseCase.holder.loadingView.visibility = View.GONE
        videoPlayUseCase.holder.replayView.visibility = View.VISIBLE
    }
}
