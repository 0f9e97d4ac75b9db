/*
 * Renders the follow-note title row under FOLLOW_NOTE_TITLE. Its view type and layout are
 * constructor defaults that a caller can override. convert ignores the node's data and only
 * colours the title text.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter.provider

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.anew.adapter.IRecipeItemType

class FollowNoteTitleProvider(
    override val itemViewType: Int = IRecipeItemType.FOLLOW_NOTE_TITLE,
    override val layoutId: Int = R.layout.item_note_follows_title
) : BaseNodeProvider() {

    /**
     * The safe cast skips colouring when the row's root view is not a TextView. Otherwise it uses
     * white in dark mode and a fixed dark grey in light mode.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        (helper.itemView as? TextView)?.setTextColor(
            if (DarkModelUtil.instance.isDarkMode()) Color.WHITE else parseColorSafely(
                "#171717"
            )
        )
    }

}
