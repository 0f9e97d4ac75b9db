/*
 * On a playing event, notifies the detail use case and marks the video watchable in both the view
 * model and the use case; non-playing events are ignored.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import unnamed.PlayingState

/**
 * 视频正在播放
 */
class PlayingStateAction(private val fragment: PageVideoFragment) {
    operator fun invoke(isPlaying: PlayingState) {
        fragment.apply {
            if (isPlaying.playing) {
                detailUseCase.onVideoPlaying()
                viewModel.isVideoWatchable = true
                detailUseCase.setVideoWatchable(true)
            }
        }
    }
}
