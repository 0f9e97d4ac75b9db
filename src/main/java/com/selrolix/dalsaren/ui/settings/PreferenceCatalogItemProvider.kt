/*
 * Binds catalog rows for the multi-type preference adapter under TYPE_PREF_CATALOG, setting title,
 * shared row height and theme text colour.
 */
package com.selrolix.dalsaren.ui.settings

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils

/**
 * Draws PreferenceCatalogItem rows; a tap follows the row's navigation action.
 */
class PreferenceCatalogItemProvider : BaseItemProvider<PreferenceCatalogItem>() {

    override val itemViewType: Int get() = GenericPreferenceAdapter.TYPE_PREF_CATALOG

    override val layoutId: Int get() = R.layout.item_preference_catalog

    override fun convert(helper: BaseViewHolder, item: PreferenceCatalogItem) {
        val titleView = helper.getView<TextView>(R.id.title)
        titleView.text = item.title
        // The height comes from GenericPreferenceAdapter, so catalog rows match the adapter's
        // other rows.
        AOSPUtils.safeSetHeight(helper.itemView, GenericPreferenceAdapter.itemHeightDip)
        // The dark-mode check runs on every bind, so a rebound row takes the mode current at that
        // time.
        titleView.setTextColor(
            if (DarkModelUtil.isDarkMode) Color.WHITE
            else AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
        )
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: PreferenceCatalogItem, position: Int) {
        // Uses the NavController found from the tapped view; destinationIdentifier holds a
        // navigation action id, such as the catalog-to-privacy action.
        view.findNavController().navigate(data.destinationIdentifier)
    }
}
