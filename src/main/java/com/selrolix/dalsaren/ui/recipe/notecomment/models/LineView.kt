/*
 * Epoxy model for a divider row with an empty holder. Its view type, 659, gets 24dp sides and an
 * 18dp top.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment.models

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder

abstract class LineView : EpoxyModelWithHolder<LineView.LineViewHolder>() {
    class LineViewHolder : BaseHolder()

    override fun getViewType(): Int {
        return 659
    }
}
