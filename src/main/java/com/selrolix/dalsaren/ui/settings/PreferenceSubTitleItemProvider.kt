/*
 * Binds a settings row that has a title and a switch, for a multi-type BaseRecyclerViewAdapter
 * list, under view type 113. convert shows the title and puts the switch in item.checked's state.
 * It then sends user toggles to PreferenceStore.switchPreference and applies the row height and
 * theme colours. onClick flips the switch, which fires that listener, so the preference is updated
 * before the tracking call reads it.
 */
package com.selrolix.dalsaren.ui.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.bytedance.gromore.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.common.AOSPUtils
import unnamed.AnalyticsTracker
import unnamed.DimensionConstants
import unnamed.PreferenceStore
import unnamed.SettingItem
import unnamed.ThemeUtils
import unnamed.ViewBackgroundUtils

class PreferenceSubTitleItemProvider : BaseItemProvider<SettingItem>() {

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun convert(helper: BaseViewHolder, item: SettingItem) {
        val switch = helper.getView<SwitchCompat>(R.id.switch_settings)
        val title = helper.getView<TextView>(R.id.title)
        title.text = item.title
        // The listener is attached after isChecked is set, so binding a recycled row does not
        // write item.checked to switchPreference.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = item.checked
        switch.setOnCheckedChangeListener { _, isChecked ->
            PreferenceStore.switchPreference.value = isChecked
        }
        // The height is set again on every bind, so recycled rows all end up the same size.
        AOSPUtils.safeSetHeight(helper.itemView, DimensionConstants.R54)
        if (ThemeUtils.isDarkMode()) {
            title.setTextColor(Color.WHITE)
        } else {
            title.setTextColor(AOSPUtils.getColor(R.color.primary_text))
        }
        // Tints are set only in dark mode on API 23 and above; otherwise the switch keeps the
        // layout's tint.
        if (ThemeUtils.isDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch.trackTintList =
                    ViewBackgroundUtils.colorStateList(AOSPUtils.getColor(R.color.colorAccent))
            switch.thumbTintList =
                    ContextCompat.getColorStateList(switch.context, android.R.color.white)
        }
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun onClick(helper: BaseViewHolder, view: View, data: SettingItem, position: Int) {
        val switch = helper.getView<SwitchCompat>(R.id.switch_settings)
        // This fires the listener set in convert, which writes the new state to switchPreference.
        switch.isChecked = !switch.isChecked
        // This runs after the toggle, so "on" or "off" is the state the switch has just moved to.
        AnalyticsTracker.track("", "", if (PreferenceStore.switchPreference.value) "on" else "off")
    }

    override val layoutId: Int get() = R.layout.item_settings_switch_view

    /**
     * The adapter uses this to choose this provider, so no other provider it registers may return
     * 113.
     */
    override val itemViewType: Int get() = 113
}
