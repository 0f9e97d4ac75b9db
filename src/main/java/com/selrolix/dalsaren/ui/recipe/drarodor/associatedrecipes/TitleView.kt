/*
 * A text view set up once, at construction, as a fixed small grey caption.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes

import android.content.Context
import android.graphics.Color
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView

class TitleView(context: Context): LCTextView(context) {
    init {
        text = "你可能想关联的菜谱"
        setTextColor(Color.parseColor("#A8A8A8"))
        textSize = 12f
        // Padding is given in dp and converted to pixels: 7 left, 0 top, 24 right, 12 bottom.
        setPadding(DimensionUtil.dpToPxInt(7), 0, DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(12))
    }
}
