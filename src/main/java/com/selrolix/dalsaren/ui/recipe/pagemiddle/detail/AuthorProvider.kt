/*
 * Binds one author row in a multi-type list. convert fills the avatar, name and optional
 * description from an AuthorItem and picks text colours by theme. onClick publishes an
 * AuthorClickEvent, so listeners on the event bus handle the tap. The provider keeps no state
 * between rows.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import unnamed.AuthorClickEvent
import unnamed.AuthorItem
import unnamed.ImageLoader2
import unnamed.ThemeUtils

class AuthorProvider : BaseItemProvider<AuthorItem>() {
    override val layoutId: Int
        get() = R.layout.item_action_title

    /**
     * View type 118 must differ from the other providers here (115, 117, 119) so the adapter
     * routes AuthorItem rows to this provider.
     */
    override val itemViewType: Int
        get() = 118

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: AuthorItem,
        position: Int,
    ) {
        EventBus.Instances.bus.publishEvent(
            AuthorClickEvent(data),
            false,
        )
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: BaseViewHolder,
        item: AuthorItem,
    ) {
        val avatarBind = helper.getView<LCPrettyImageView>(R.id.avatar_bind)
        val vAuthorName = helper.getView<TextView>(R.id.tv_name)
        val tvDesc = helper.getView<TextView>(R.id.tv_desc)

        ImageLoader2.load(avatarBind, item.cover)
        vAuthorName.text = item.titleName
        tvDesc.text = item.bottomName
        // An empty bottomName hides the description with GONE, so the row collapses instead of
        // keeping a blank line.
        tvDesc.visibility = if (item.bottomName.isNotEmpty()) View.VISIBLE else View.GONE

        // Both branches set both colours on every bind, so a recycled row never keeps the colour
        // from a different theme.
        if (ThemeUtils.isDarkMode()) {
            vAuthorName.setTextColor(Color.WHITE)
            tvDesc.setTextColor(Color.WHITE)
        } else {
            vAuthorName.setTextColor(getColor(R.color.color_333333))
            tvDesc.setTextColor(getColor(R.color.color_333333))
        }
    }
}
