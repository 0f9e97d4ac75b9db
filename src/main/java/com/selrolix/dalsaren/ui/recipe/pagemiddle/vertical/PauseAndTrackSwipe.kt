/*
 * Runs when the page changes. It refreshes the system bars for the current dark-mode setting,
 * pauses the current video, and logs user swipes.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import unnamed.AnalyticsTracker
import unnamed.SystemBars
import unnamed.ThemeUtils
import unnamed.ViewModelStates

internal class PauseAndTrackSwipe(private val fragment: PageVideoFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(isUser: Boolean) {
        val darkMode = ThemeUtils.isDarkMode(fragment.themeContext)
        SystemBars.update(fragment, fragment, darkMode)
        fragment.viewModel.pauseCurrent()

        // Only user swipes are logged. If no recipe sits at the current index, the selector yields
        // null and nothing is tracked.
        if (isUser) {
            ViewModelStates.withState(fragment.viewModel, CurrentRecipeSelector(fragment))
                ?.let {
                    AnalyticsTracker.trackClick(it.id, it.name, "swipe", "story")
                }
        }
    }
}
