/*
 * Binds a PermissionSettingsItem row for a multi-type list adapter and navigates when the row is
 * tapped. convert sets the title, sets the row to the adapter's shared item height, and picks the
 * text color by dark mode. onClick looks up the NavController from the row's view and navigates to
 * the item's destination id.
 */
package com.selrolix.dalsaren.ui.settings

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.lcactionbar.R

class PreferencePrivacySettingsItemProvider : BaseItemProvider<PermissionSettingsItem>() {
    override val layoutId: Int
        get() = R.layout.item_feedback_dev
    override val itemViewType: Int
        get() = GenericPreferenceAdapter.TYPE_PREFERENCE_PRIVACY_SETTINGS

    override fun convert(helper: BaseViewHolder, item: PermissionSettingsItem) {
        val editText: TextView = helper.getView<LCTextView>(R.id.privacySettingsTitle)
        editText.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
        editText.text = item.title
        AOSPUtils.safeSetHeight(helper.itemView, GenericPreferenceAdapter.itemHeightDip)

        // This check runs after the first color is set, so white replaces the primary color
        // whenever dark mode is on.
        val isDarkMode = DarkModelUtil.isDarkMode
        if (isDarkMode) {
            editText.setTextColor(Color.WHITE)
        } else {
            editText.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: PermissionSettingsItem, position: Int) {
        // The item view may not be attached to a navigation host
        val controller: NavController? = try {
            helper.itemView.findNavController()
        } catch (e: IllegalStateException) {
            null
        }
        // When the controller is null, the tap does nothing.
        controller?.navigate(data.destinationIdentifier)
    }


}
