/*
 * A RecyclerView smooth scroller whose first start animates with an accelerating curve of factor
 * 1.5, while later starts on the same instance skip animating via computeDuration.
 */
package app.ui.executor

import android.content.Context
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.base.ErrorToastConsumer

class AccelerateScroller(context: Context) : ErrorToastConsumer(context) {
    private var hasStarted: Boolean = false

    override fun snapPreference(): Int {
        return -1
    }

    override fun onStart(action: RecyclerView.SmoothScroller.Action) {
        if (hasStarted) {
            // Only the first pass is animated; later passes jump directly.
            action.jumpTo(computeDuration())
        } else {
            super.onStart(action)
            action.setInterpolator(AccelerateInterpolator(1.5f))
            // Never cleared in this class, so one instance animates at most once.
            hasStarted = true
        }
    }

    companion object
}
