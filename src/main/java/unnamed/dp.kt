package unnamed

import com.selrolix.dalsaren.common.DimensionUtil

/** dp to whole pixels with the system display metrics. */
val Int.dp: Int
    get() = with(DimensionUtil) { this@dp.dpToPx() }
