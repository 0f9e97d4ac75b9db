/*
 * Sets a ConstraintLayout child's dimension ratio, skipping other parents and unchanged values so
 * no needless relayout is requested.
 */
package com.draberia.dalsaren.common.ktx.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

fun View.dimensionRation(ration: String) {
    val params = layoutParams as? ConstraintLayout.LayoutParams ?: return
    if (ration == params.dimensionRatio) return
    params.dimensionRatio = ration
    layoutParams = params
}
