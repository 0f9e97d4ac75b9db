/*
 * Binds the profile-image row: convert shows the avatar and colors the title by dark mode. An
 * empty avatarUrl, which the item gets when no user image exists, falls back to the app logo.
 * Otherwise ImageLoader loads the URL into the view.
 */
package com.selrolix.dalsaren.ui.settings

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.lcactionbar.R

class PreferenceProfileImageItemProvider: BaseItemProvider<PreferenceProfileImageItem>() {

    override val layoutId: Int get() = R.layout.item_preference_profile_image
    override val itemViewType: Int get() = GenericPreferenceAdapter.TYPE_PREF_IMAGE

    override fun convert(helper: BaseViewHolder, item: PreferenceProfileImageItem) {
        val title = helper.getView<TextView>(R.id.avatarTitle)

        val avatarImageView = helper.getView<ImageView>(R.id.avatar)

        if (item.avatarUrl.isEmpty()) {
            avatarImageView.setImageResource(R.drawable.ic_app_logo)
        } else {
            ImageLoader.instance.load(item.avatarUrl, avatarImageView)
        }

        // Only the title's color is set here, white in dark mode and the primary color otherwise;
        // its text is not touched.
        val isDarkMode = DarkModelUtil.isDarkMode
        if (isDarkMode) {
            title.setTextColor(Color.WHITE)
        } else {
            title.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
        }
    }

}
