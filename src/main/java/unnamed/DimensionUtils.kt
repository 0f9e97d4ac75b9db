package unnamed

import android.content.res.Resources
import android.util.TypedValue

object DimensionUtils {
    /** dp to px (system display metrics). */
    fun dp(value: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)
}
