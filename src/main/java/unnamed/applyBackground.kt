package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.View

/** Gives the view a solid rounded background; radius is in pixels. */
fun applyBackground(view: View, color: Int, radius: Int) {
    view.background = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }
}
