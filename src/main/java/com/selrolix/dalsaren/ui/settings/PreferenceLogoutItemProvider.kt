/*
 * Binds the logout row. It shares the alert layout and the text and color steps with the
 * clear-cache row. It has no onClick override. Instead, convert puts a click listener on the
 * action text itself, and that listener asks the hosted settings fragment to confirm logout.
 */
package com.selrolix.dalsaren.ui.settings

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.FragmentUtils
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView

class PreferenceLogoutItemProvider : BaseItemProvider<PreferenceLogoutItem>() {
    override val layoutId: Int get() {
        return R.layout.item_pref_alert_common
    }

    override fun convert(helper: BaseViewHolder, item: PreferenceLogoutItem) {
        val actionTextView:TextView = helper.getView<LCTextView>(R.id.textViewAction)
        actionTextView.setTextColor(item.color)
        actionTextView.text = item.action

        // The listener is replaced on every bind. The fragment is looked up when the tap happens
        // rather than when the row is bound, so it is whatever fragment sits in the nav host at
        // that moment. Only taps on the text view reach it.
        actionTextView.setOnClickListener {
            // Only a BasePreferencesFragment in the nav host that implements ILogoutExecutor
            // receives the confirmation call.
            val fragment: BasePreferencesFragment? = FragmentUtils.findChildFragment(
                helper.itemView, R.id.generic_nav_host_fragment, BasePreferencesFragment::class.java
            )
            if (fragment != null) {
                if (fragment is ILogoutExecutor) {
                    fragment.confirmLogout()
                }
            }
        }

        if (DarkModelUtil.isDarkMode) {
            actionTextView.setTextColor(Color.WHITE)
        } else {
            actionTextView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    /**
     * This must match the adapter's logout constant so that PreferenceLogoutItem rows land here.
     */
    override val itemViewType: Int get() {
        return GenericPreferenceAdapter.TYPE_PREFERENCE_LOGOUT
    }
}
