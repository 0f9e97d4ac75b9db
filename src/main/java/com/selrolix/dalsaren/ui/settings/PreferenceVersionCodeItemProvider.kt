/*
 * Binds the version row: convert shows the app's version name, sets the row to the adapter's
 * shared height, and colors both the version and title text by dark mode. The layout and view ids
 * come from the library R imported here. The primary color is taken by its full name from the
 * lcactionbar resources.
 */
package com.selrolix.dalsaren.ui.settings

import android.graphics.Color
import android.widget.TextView
import com.chad.library.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.util.AppUtils

class PreferenceVersionCodeItemProvider: BaseItemProvider<PreferenceVersionCodeItem>() {

    override val layoutId: Int
        get() = R.layout.item_preference_version_code

    override val itemViewType: Int
        get() = GenericPreferenceAdapter.TYPE_PREFERENCE_VERSIONCODE

    override fun convert(helper: BaseViewHolder, item: PreferenceVersionCodeItem) {
        val versionName = helper.getView<TextView>(R.id.versionName)
        val title = helper.getView<TextView>(R.id.title)
        versionName.text = AppUtils.sharedInstance.getVersionName()
        AOSPUtils.safeSetHeight(helper.itemView, GenericPreferenceAdapter.itemHeightDip)
        // White in dark mode, the primary color otherwise, applied to both text views alike.
        val isDarkMode = DarkModelUtil.isDarkMode
        if (isDarkMode) {
            versionName.setTextColor(Color.WHITE)
            title.setTextColor(Color.WHITE)
        } else {
            versionName.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            title.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

}
