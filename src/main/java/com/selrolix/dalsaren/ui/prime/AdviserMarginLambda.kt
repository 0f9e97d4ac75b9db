package com.selrolix.dalsaren.ui.prime

import android.view.View
import com.draberia.dalsaren.common.ktx.ui.setMargins
import com.selrolix.dalsaren.common.DimensionUtil

// Gives the first adviser item a bottom margin.
object AdviserMarginLambda : (View) -> Unit {
    override fun invoke(view: View) {
        // Only the bottom margin is set (13dp); the other three are zeroed.
        view.setMargins(0, 0, 0, DimensionUtil.dp(13))
    }

}
