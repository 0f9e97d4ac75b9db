package unnamed

import android.text.style.AbsoluteSizeSpan

/** Spans for the comment input bar. */
object ShapeUtils {
    /** The hint of the comment input is drawn at 14sp, smaller than the typed text. */
    fun hintSpan(): AbsoluteSizeSpan = AbsoluteSizeSpan(14, true)
}
