/*
 * Builds a solid-colour GradientDrawable with rounded corners of the given radius.
 */
package app.common.ui.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build

fun createRoundedCornerDrawable(color: Int, cornerRadius: Float): Drawable {
    val drawable = GradientDrawable()
    // From API 21 one colour is set. Older versions get a two-stop gradient of that same colour,
    // which draws as a solid fill.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        drawable.setColor(color)
    } else {
        //版本小于 5.0
        (drawable.mutate() as GradientDrawable).setColors(intArrayOf(color, color))
    }
    drawable.cornerRadius = cornerRadius
    return drawable
}
