/*
 * Adds a Fragment extension that launches a coroutine in the fragment's lifecycleScope on the
 * DispatcherProvider dispatcher. The coroutine waits, checks IngredientFormatHolder, asks the
 * controller to rebuild its models, waits again, and then pauses the player in the row at the
 * given position.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.d
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.play.ui.ExoWrapperView
import com.selrolix.dalsaren.ui.infrastructure.av.LCPlayerView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DispatcherProvider
import unnamed.FragmentUtils
import unnamed.IngredientFormatHolder

/**
 * Rebuilds the models after a short delay and pauses the player at [currentPosition]
 * when the fragment is no longer in the foreground.
 */
fun Fragment.onPauseVideo(
    epoxyController: d,
    linearLayoutManager: LinearLayoutManager?,
    currentPosition: Int) {
    // Milliseconds to wait before the readiness check. With the later 100 ms delay, any pause
    // happens no sooner than 200 + 100 = 300 ms after the call.
    val userColdStartFinished = 200
    val dispatcher: CoroutineDispatcher = DispatcherProvider.dispatcher()
    lifecycleScope.launch(dispatcher) {
        delay(userColdStartFinished.toLong())
        // If this is not ready after the wait, nothing is rebuilt or paused, and nothing retries.
        if (IngredientFormatHolder.instance.isReady()) {
            epoxyController.requestModelBuild()
            delay(100)
            if (!FragmentUtils.isForeground(this@onPauseVideo)) {
                // This is null when the layout manager is null, when no view is laid out at
                // currentPosition, or when that view has no player_view child.
                val playerView: ExoWrapperView? = linearLayoutManager?.findViewByPosition(currentPosition)
                    ?.findViewById<LCPlayerView>(R.id.player_view)
                if (playerView != null && playerView.isPlaying()) {
                    playerView.pause()
                }
            }
        }
    }
}
