/*
 * Binds the privacy policy row of the settings list and opens that policy in a web view when the
 * row is tapped. Binding works the same way as for the about row: it sets the title text, applies
 * a fixed 56 dp height, and picks the title color by dark mode. The click looks up the URL from
 * LCConfigRegistry on each tap rather than storing it at bind time, and passes it to
 * WebViewActivity.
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
import com.selrolix.dalsaren.ui.settings.items.PreferencePrivacyPolicyItem
import com.selrolix.dalsaren.ui.webview.WebViewActivity

class PreferencePolicyPrivacyProvider : BaseItemProvider<PreferencePrivacyPolicyItem>() {
    companion object {
        const val ITEM_HEIGHT_DIP = 56
    }

    override fun convert(helper: BaseViewHolder, item: PreferencePrivacyPolicyItem) {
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
        helper: BaseViewHolder, view: View, data: PreferencePrivacyPolicyItem, position: Int
    ) {
        helper.itemView.context.startActivity(
            WebViewActivity.start(
                helper.itemView.context, LCConfigRegistry.getPrivacyPolicyUrl()
            )
        )
    }

    override val itemViewType: Int get() {
        // Type 111 keeps this row apart from the about (113) and user policy (110) rows, which all
        // return the same layout id.
        return 111
    }

    override val layoutId: Int get() {
        return 2131493089
    }
}
