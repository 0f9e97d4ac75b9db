/*
 * Play-state callback that logs a play start only when it receives true. Calls with false do
 * nothing.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.util.TrackUtil

internal object PlayStateTrackCallback : (Boolean) -> Unit {

    override fun invoke(isPlaying: Boolean) {
        if (isPlaying) {
            TrackUtil.trackPlayStart()
        }
    }

}
