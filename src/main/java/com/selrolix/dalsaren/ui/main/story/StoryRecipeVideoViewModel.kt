/*
 * Keeps the playback, ad and sharing state a story recipe video page needs, plus a lazily created
 * tracking session and a pin helper whose writes run on the serial dispatcher.
 */
package com.selrolix.dalsaren.ui.main.story

import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.selrolix.dalsaren.io.engine.LCAd
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.ui.base.BaseViewModel
import com.selrolix.dalsaren.ui.base.ShareActivityArgs
import com.selrolix.dalsaren.ui.recipe.checklist.PinHelper
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession

class StoryRecipeVideoViewModel : BaseViewModel() {
    /**
     * Ad info, null if there is none
     */
    var ad: LCAd? = null

    var autoPlay = false

    private var trackSession: VideoTrackSession? = null

    /**
     * Creates the session on the first call and reuses it until clearTrackSession drops it, so the
     * next call starts a fresh one.
     */
    fun getTrackSession(): VideoTrackSession {
        if (trackSession == null) {
            trackSession =
                VideoTrackSession()
        }
        return trackSession!!
    }
    val pinHelper = PinHelper()

    /**
     * video progress
     */
    var progress = 0f

    var muted: Boolean = false

    fun updatePin(recipeId: String, recipe: PinRecipe) {
        // Launches the pin write on the serial dispatcher, so this returns without waiting for it
        // to finish.
        launch(getSerialDispatcher()) { pinHelper.pin(recipeId, recipe) }
    }

    fun setPlayerVisible(isVisible: Boolean) {
    }

    fun trackPageView(type: String) {
    }

    var shareArgs: ShareActivityArgs? = null

    /**
     * Checks for a session without triggering getTrackSession's lazy creation.
     */
    fun isTrackSessionNull() = trackSession == null

    fun clearTrackSession() {
        trackSession = null
    }
}
