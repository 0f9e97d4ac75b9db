/*
 * Manages a pin view laid over the activity's content frame, which slides vertically with
 * scrolling. show adds the pin hidden, makes a click on it open the main activity, and registers
 * for the comment-deletion event, whose callback runs hideIfNeeded. hideIfNeeded resets a fully
 * slid-away pin and reloads pins on the given scope.
 */
package app.analytics.event

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww_2
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.common.AppEvents
import app.base2.UiUtils
import app.common.coroutine.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FloatingPinViewManager(
    private val activity: Wwwwwwwwwwwwwwwwwwwwwwwwwww_2, val scope: CoroutineScope
) {

    companion object {
    }

    val contentView = activity.window.decorView.rootView.findViewById<View>(android.R.id.content) as FrameLayout
    var pinShown = false
    /**
     * Built on first access with no locking, so it must only be touched from one thread.
     */
    private val pinView by lazy(LazyThreadSafetyMode.NONE) { createPinView(activity, this) }

    fun show() {
        pinShown = true
        contentView.addView(pinView)
        pinView.visibility = View.GONE
        pinView.setOnClickListener { _ ->
            activity.startActivity(Intent(activity, CookoMainActivity::class.java))
        }
        AppEvents.get().getEvent(DeleteCommentHandler::class.java).register(activity) { _ ->
            hideIfNeeded()
        }

    }

    fun detach() {
    }

    fun moveBy(y: Int) {

        // Upper bound of the slide; for example, a 100px view plus a 144px margin gives 244.
        val offsetPos = pinView.height + UiUtils.dp(48).toFloat()
        if (y > 0) {
            if (pinView.translationY >= offsetPos) {
                pinView.translationY = offsetPos
                return
            }
        }
        // The bound is checked before y is added, so it takes effect once the translation has
        // reached it.
        if (y <= 0) {
            if (pinView.translationY <= 0) {
                pinView.translationY = 0f
                return
            }
        }
        pinView.translationY = pinView.translationY + y
    }

    fun hideIfNeeded() {
        val offsetPos = pinView.height + UiUtils.dp(48).toFloat()
        // Only a pin slid fully out is brought back to rest.
        if (pinView.translationY >= offsetPos) {
            pinView.translationY = 0F
        }
        scope.launch(AppDispatchers.launchContext()) { loadAllPins() }

    }
}
