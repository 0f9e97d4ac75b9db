/*
 * Binds the clear-cache row and handles taps on it. convert fills in the shared alert layout: it
 * sets the action text, sets its color from the item and then from the dark-mode check, and
 * resizes the row. onClick looks up the settings fragment hosted in generic_nav_host_fragment and
 * passes the tap on to it as a clear-cache confirmation request.
 */
package com.selrolix.dalsaren.ui.settings

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.FragmentUtils
import com.selrolix.dalsaren.common.DimensionUtil.dpToPxWithContext
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.safeSetHeight

class PreferenceClearCacheItemProvider : BaseItemProvider<PreferenceClearCacheItem>() {
    /**
     * The logout provider uses this same layout, so both rows expect a textViewAction view.
     */
    override val layoutId: Int get() {
        return R.layout.item_pref_alert_common
    }

    override fun convert(helper: BaseViewHolder, item: PreferenceClearCacheItem) {
        val actionTextView:TextView = helper.getView<LCTextView>(R.id.textViewAction)
        actionTextView.setTextColor(item.color)
        actionTextView.text = item.action

        // The height is set only when the converted value is positive. For example, a
        // desiredHeightDp of 0 gives 0 px, takeIf returns null, and the layout's own height stays
        // in place.
        dpToPxWithContext(item.desiredHeightDp, helper.itemView.context).toInt().takeIf { it > 0 }?.let {
            helper.itemView.safeSetHeight(it)
        }
        if (DarkModelUtil.isDarkMode) {
            actionTextView.setTextColor(Color.WHITE)
        } else {
            actionTextView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    /**
     * This must match the constant the adapter uses for clear-cache rows, otherwise the adapter
     * will not route those items to this provider.
     */
    override val itemViewType: Int get() {
        return GenericPreferenceAdapter.TYPE_PREFERENCE_CLEAR_CACHE
    }

    override fun onClick(
        helper: BaseViewHolder, view: View, data: PreferenceClearCacheItem, position: Int
    ) {
        // Nothing happens unless the fragment in the nav host is a BasePreferencesFragment that
        // also implements ICacheClearExecutor.
        val fragment: BasePreferencesFragment? = FragmentUtils.findChildFragment(
            helper.itemView, R.id.generic_nav_host_fragment, BasePreferencesFragment::class.java
        )
        if (fragment != null) {
            if (fragment is ICacheClearExecutor) {
                fragment.confirmClearCache()
            }
        }
    }
}
