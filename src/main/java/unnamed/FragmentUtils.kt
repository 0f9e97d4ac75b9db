package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.Fragment

object FragmentUtils {
    /** A fragment that is not (or no longer) attached to an activity. */
    fun isUnavailable(fragment: Fragment): Boolean =
        !fragment.isAdded || fragment.isDetached || fragment.activity == null

    /** A solid background with the top and the bottom corners rounded by the given radii (px). */
    fun createRoundedBackground(color: Int, topRadius: Float, bottomRadius: Float): Drawable =
        GradientDrawable().apply {
            setColor(color)
            cornerRadii = floatArrayOf(
                topRadius, topRadius, topRadius, topRadius,
                bottomRadius, bottomRadius, bottomRadius, bottomRadius
            )
        }
}
