/*
 * Binds the Wi-Fi autoplay switch row and stores toggles in
 * LCConfigRegistry.homeAutoPlayVideoInWifi. convert shows the item's autoPlay value, rebinds the
 * change listener, sets the shared row height and tints the row for dark or light mode. onClick on
 * the row only flips the switch, which fires that listener, so the setting is stored through one
 * path. The listener also passes each change to Tracker and SensorsDataAutoTrackHelper.
 */
package com.selrolix.dalsaren.ui.settings

import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.createColorStateList
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.lcactionbar.R

class PreferenceAutoPlayItemProvider : BaseItemProvider<PreferenceAutoplayItem>() {
    override val itemViewType: Int get() {
        return GenericPreferenceAdapter.TYPE_PREFERENCE_AUTOPLAYINWIFI
    }

    override val layoutId: Int get() {
        return R.layout.adpt_preference_autoplay_item
    }

    override fun convert(
        helper: BaseViewHolder,
        data: PreferenceAutoplayItem
    ) {
        val switch = helper.getView<SwitchCompat>(R.id.switchView)
        val title = helper.getView<TextView>(R.id.title)
        title.text = data.title

        // The listener is attached after isChecked is set, so binding a recycled switch does not
        // store data.autoPlay again.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = data.autoPlay
        // Every toggle, whether from a direct switch tap or from onClick, lands here and stores
        // isChecked as the new setting.
        switch.setOnCheckedChangeListener { button, isChecked ->
            Tracker.onCheckedChanged(button, isChecked)
            LCConfigRegistry.homeAutoPlayVideoInWifi = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        };


        AOSPUtils.safeSetHeight(helper.itemView, GenericPreferenceAdapter.itemHeightDip)
        if (DarkModelUtil.isDarkMode) {
            // The tint setters are gated to API 23 (M) and above; on older versions nothing is
            // recolored in dark mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                switch.trackTintList =
                    createColorStateList(AOSPUtils.getColor(R.color.gray0), Color.WHITE)
                switch.thumbTintList =
                    ContextCompat.getColorStateList(switch.context, android.R.color.white)
                title.setTextColor(Color.WHITE)
            }
        } else {
            // Light mode sets only the title color, and again only on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            }
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: PreferenceAutoplayItem,
        position: Int
    ) {
        val switch = helper.getView<SwitchCompat>(R.id.switchView)
        // Flipping isChecked fires the listener set in convert, so a row tap stores the setting
        // the same way a direct switch tap does.
        switch.isChecked = !switch.isChecked
    }
}
