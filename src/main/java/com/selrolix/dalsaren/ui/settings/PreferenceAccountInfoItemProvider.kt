/*
 * Renders the account-management row and opens the account manager screen on tap. convert sets the
 * title and applies the shared row height. It picks white text in dark mode or the primary color
 * otherwise. onClick first runs checkLogin and starts AccountManagerActivity only when that
 * returns true.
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
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity
import com.selrolix.dalsaren.ui.user.checkLogin

class PreferenceAccountInfoItemProvider : BaseItemProvider<PreferenceAccountInfoItem>() {
    override val itemViewType get() = GenericPreferenceAdapter.TYPE_PREFERENCE_ACCOUNT_INFO

    override val layoutId: Int get() = com.selrolix.dalsaren.R.layout.adpt_preference_alert_confirm_item

    override fun convert(helper: BaseViewHolder, item: PreferenceAccountInfoItem) {
        val titleView = helper.getView<TextView>(R.id.title)
        titleView.text = item.title
        AOSPUtils.safeSetHeight(helper.itemView, GenericPreferenceAdapter.itemHeightDip)
        // The text color is set on every bind, so a recycled row always follows the current mode.
        if (DarkModelUtil.isDarkMode) {
            titleView.setTextColor(Color.WHITE)
        } else {
            titleView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: PreferenceAccountInfoItem, position: Int) {
        // When checkLogin returns false the tap is ignored and no activity is started.
        if (!checkLogin()) {
            return
        }
        helper.itemView.context.startActivity(AccountManagerActivity.createIntent(helper.itemView.context))
    }
}
