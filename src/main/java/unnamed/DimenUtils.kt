package unnamed

import com.selrolix.dalsaren.common.DimensionUtil

/** dp to pixels with the system display metrics, as whole pixels or as a Float. */
object DimenUtils {
    fun dp(value: Number): Int = with(DimensionUtil) { value.dpToPx() }

    fun dp2px(value: Number): Int = with(DimensionUtil) { value.dpToPx() }

    fun dpToPx(value: Number): Int = with(DimensionUtil) { value.dpToPx() }

    fun dpToPxInt(value: Number): Int = with(DimensionUtil) { value.dpToPx() }

    fun dp2pxFloat(value: Number): Float = with(DimensionUtil) { value.dpToPxFloat() }

    fun dpToPxF(value: Number): Float = with(DimensionUtil) { value.dpToPxFloat() }
}
