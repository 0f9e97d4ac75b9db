/*
 * Binds the user policy row of the settings list and opens that policy in a web view when the row
 * is tapped. convert sets the title, sizes the row to 56 dp converted to pixels, and colors the
 * title white in dark mode or with the primary color otherwise. onClick looks up the user policy
 * URL from LCConfigRegistry on each tap and starts WebViewActivity with it.
 */
package com.selrolix.dalsaren.ui.settings

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.ui.settings.items.PreferenceUserPolicyItem
import com.selrolix.dalsaren.ui.webview.WebViewActivity

class PreferencePolicyUserItemProvider : BaseItemProvider<PreferenceUserPolicyItem>() {
    companion object {
        const val ITEM_HEIGHT_DIP = 56
    }

    override fun convert(helper: BaseViewHolder, item: PreferenceUserPolicyItem) {
        val title = helper.getView<TextView>(R.id.title)
        title?.text = item.title

        AOSPUtils.setViewHeight(
            helper.itemView,
            DimensionUtil.dpToPx(
                ITEM_HEIGHT_DIP, helper.itemView.context
            ).toInt()
        )

        if (DarkModelUtil.isDarkMode()) {
            title?.setTextColor(Color.WHITE)
        } else {
            title?.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    override fun onClick(
        helper: BaseViewHolder, view: View, data: PreferenceUserPolicyItem, position: Int
    ) {
        helper.itemView.context.startActivity(
            WebViewActivity.start(
                helper.itemView.context, LCConfigRegistry.getUserPolicyUrl()
            )
        )
    }

    override val itemViewType: Int get() {
        // Type 110 keeps this row apart from the privacy (111) and about (113) rows, which use the
        // same layout id.
        return 110
    }

    override val layoutId: Int get() {
        return 2131493089
    }
}
