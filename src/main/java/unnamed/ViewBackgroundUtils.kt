package unnamed

import android.graphics.Rect
import android.view.View

object ViewBackgroundUtils {
    /** Whether at least [percent] % of the view's height is on screen. */
    fun isVisibleByPercent(view: View, percent: Int): Boolean {
        if (!view.isShown || view.height <= 0) return false
        val rect = Rect()
        if (!view.getLocalVisibleRect(rect)) return false
        return rect.height() * 100 >= view.height * percent
    }
}
