/*
 * Binds one recommended-user row: the name with a prime icon, the avatar, the follow label and a
 * strip of note thumbnails in infoLayout. The object implements the function type, so the adapter
 * calls it as UserRecommendItemBinder(holder, item), and invoke forwards to convert. The signed-in
 * user's own entry hides cardView, while every other row shows it with a colour chosen for the
 * current mode.
 */
package com.selrolix.dalsaren.ui.search.user

import androidx.core.view.isGone
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.databinding.ItemSearchCommendUserBinding
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.search.user.data.UserRecommendData
import com.selrolix.dalsaren.util.ktx.fillTagViews
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import com.selrolix.dalsaren.util.ktx.setRightIcon

object UserRecommendItemBinder: (BaseViewHolder, UserRecommendData) -> Unit {
    fun convert(helper: BaseViewHolder, item: UserRecommendData) {
        // The binding is rebuilt from the holder's itemView on every bind.
        val bind = ItemSearchCommendUserBinding.bind(helper.itemView)
        bind.nameText.text = item.name
        bind.nameText.setDarkAwareTextColor()
        bind.nameText.setRightIcon(item.isPrime)
        ImageLoader.instance.load(item.image.squareSmallRes, bind.avatar)
        bind.followText.text = if (item.followedByReqUser) "已关注" else "关注"

        // This gives one micro-size thumbnail per note, in note order.
        val list = item.notes.map { it.image.squareMicroRes }

        bind.infoLayout.fillTagViews(
            list,
            DimensionUtil.dpToPxFloat(8),
            24 ,
            4,
            10
        )

        // The numeric item id is turned into a string to compare with the registry's id.
        if (item.id.toString() == UserRegistry2.instance.id ) {
            bind.cardView.isGone = true
        } else {
            // Recycled holders may have been hidden for the current user's own entry
            bind.cardView.isGone = false
            // Dark mode gets the darkColors card background and light mode white, so the follow word reads on it.
            bind.cardView.setCardBackgroundColor(if (DarkModelUtil.isDarkMode) darkColors.cardBackground else AOSPUtils.getColor(R.color.colorWhite))
        }
    }

    override fun invoke(p1: BaseViewHolder, p2: UserRecommendData) {
        convert(p1, p2)
    }

}
