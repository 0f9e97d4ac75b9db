/*
 * Binds the mute row's switch to RecipeRegistry.mute. convert shows item.muted on the switch, then
 * attaches a listener that writes each later toggle to the registry. onClick flips the switch,
 * which goes through that same listener. Colors and switch tints follow dark mode.
 */
package com.selrolix.dalsaren.ui.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.createColorStateList
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.safeSetHeight
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry

class PreferenceMuteItemProvider : BaseItemProvider<PreferenceMuteItem>() {
    override val layoutId: Int get() {
        return R.layout.item_pref_mute
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun convert(helper: BaseViewHolder, item: PreferenceMuteItem) {
        val switch: SwitchCompat = helper.getView(R.id.switch_widget)
        val titleView:TextView = helper.getView(2131297206)
        titleView.text = item.title
        // The listener is attached after isChecked is set, so binding a recycled switch does not
        // call RecipeRegistry.setMute.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = item.muted
        // Each user change sets RecipeRegistry.mute right away. item.muted is not updated here.
        switch.setOnCheckedChangeListener { _, isChecked ->
            RecipeRegistry.mute = isChecked
        }

        // Unlike the feedback row's fixed 56 dp, this uses the adapter's shared row height.
        helper.itemView.safeSetHeight(GenericPreferenceAdapter.itemHeightDip)

        val darkModeUtil = DarkModelUtil
        if (darkModeUtil.isDarkMode) {
            titleView.setTextColor(Color.WHITE)
        } else {
            titleView.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }

        // The tints are applied only in dark mode on API 23 (M) and above. In every other case the
        // switch keeps whatever tint it already has.
        if (darkModeUtil.isDarkMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                switch.trackTintList = createColorStateList(getColor(R.color.grey_8b828c), Color.WHITE)
                switch.thumbTintList = ContextCompat.getColorStateList(switch.context, android.R.color.white)
            }
        }

    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun onClick(
        helper: BaseViewHolder, view: View, data: PreferenceMuteItem, position: Int
    ) {
        val switch: SwitchCompat = helper.getView(R.id.switch_widget)
        // Flipping the switch fires the listener set in convert, so a tap anywhere on the row
        // saves the new mute state.
        switch.isChecked = !switch.isChecked
    }

    /**
     * This must match the adapter's mute constant so that PreferenceMuteItem rows use this
     * provider.
     */
    override val itemViewType: Int get() {
        return GenericPreferenceAdapter.TYPE_PREFERENCE_MUTE
    }
}
