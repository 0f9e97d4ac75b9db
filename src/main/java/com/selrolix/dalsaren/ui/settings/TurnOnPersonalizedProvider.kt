/*
 * Fills a switch row from a PreferencePersonalizedSwitchItem: the title and checked state come
 * from the item, the row height comes from the adapter's shared item height, and the colours
 * follow the dark-mode flag. The adapter picks this provider by its privacy-settings turn-on view
 * type and inflates the switch layout for it.
 */
package com.selrolix.dalsaren.ui.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.createColorStateList
import com.selrolix.lcactionbar.R

class TurnOnPersonalizedProvider :
    BaseItemProvider<PreferencePersonalizedSwitchItem>() {

    @SuppressLint("UseSwitchCompatOrMaterialCode", "ClickableViewAccessibility")
    override fun convert(
        helper: BaseViewHolder,
        item: PreferencePersonalizedSwitchItem
    ) {
        val preferenceSwitch = helper.getView<SwitchCompat>(R.id.layout_setting_switch_tv)
        val preferenceSwitchTitle = helper.getView<TextView>(R.id.layout_setting_switch_tv_title)
        preferenceSwitchTitle.text = item.title
        // Set on every bind because a reused row would otherwise show the previous item's checked
        // state.
        preferenceSwitch.isChecked = item.checked
        AOSPUtils.safeSetHeight(helper.itemView, GenericPreferenceAdapter.itemHeightDip)

        // Colours change only on API 23 (M) and above, so older devices keep the layout's colours
        // in both modes.
        if (DarkModelUtil.isDarkMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The track tint is built from the switch_track_on colour and white, and the thumb
                // is plain white.
                preferenceSwitch.trackTintList = createColorStateList(
                    AOSPUtils.getColor(R.color.switch_track_on),
                    Color.WHITE
                )
                preferenceSwitch.thumbTintList =
                    ContextCompat.getColorStateList(
                        preferenceSwitch.context,
                        android.R.color.white
                    )
                preferenceSwitchTitle.setTextColor(Color.WHITE)
            }
        } else {
            // In light mode only the title colour is set, so the switch tints stay as the layout
            // or an earlier bind left them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                preferenceSwitchTitle.setTextColor(
                    AOSPUtils.getColor(
                        R.color.colorPrimary
                    )
                )
            }
        }
    }


    override val itemViewType: Int
        get() = GenericPreferenceAdapter.TYPE_PREFERENCE_PRIVACY_SETTINGS_TURN_ON

    override val layoutId: Int
        get() = R.layout.layout_setting_switch
}
