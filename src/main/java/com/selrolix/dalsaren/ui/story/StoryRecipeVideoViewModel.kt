/*
 * Keeps playback settings, plus optional ad and share data, for one story video, along with a
 * tracking session that is built on demand and discarded on request. Pin changes and checks are
 * launched through launchSerialIO rather than run in the caller.
 */
package com.selrolix.dalsaren.ui.story

import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.engine.LCAd
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.ui.recipe.checklist.PinHelper
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession
import com.selrolix.dalsaren.ui.share.ShareActivityArgs

class StoryRecipeVideoViewModel: BaseViewModel() {
    val pinHelper = PinHelper()
    var autoPlay = false
    var fullscreen = false
    var speed = 0f
    var muted = false

    var ad: LCAd? = null

    var shareArgs: ShareActivityArgs? = null

    private var _trackSession: VideoTrackSession? = null

    // Created lazily on first access and dropped again by clearTrackSession()
    val trackSession: VideoTrackSession
        get() {
            if (_trackSession == null) _trackSession = VideoTrackSession()
            // On one thread the !! cannot fail here, since the preceding line has just filled the
            // field.
            return _trackSession!!
        }

    /**
     * Lets callers test for a session without the getter creating one.
     */
    fun hasNoTrackSession(): Boolean = _trackSession == null

    fun updatePin(recipeId: String, status: PinRecipe) {
        launchSerialIO {
            pinHelper.togglePin(recipeId, status)
        }
    }

    fun clearTrackSession() {
        _trackSession = null
    }

    fun checkPin(recipeId: String) {
        launchSerialIO {
            pinHelper.isPinned(recipeId)
        }
    }
}
