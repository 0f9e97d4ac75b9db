/*
 * Sets a 10 dp top margin on a layout, converted to pixels, with zero margins on the other three
 * sides.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.appcompat.widget.LinearLayoutCompat
import com.draberia.dalsaren.common.ktx.ui.setMargins
import com.selrolix.dalsaren.common.DimensionUtil

object TopMarginApplier : (LinearLayoutCompat) -> Unit {
    override fun invoke(target: LinearLayoutCompat) {
        target.setMargins(0, DimensionUtil.dpToPxInt(10), 0, 0)
    }
}
