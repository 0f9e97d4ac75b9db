/*
 * Binds a web-link row. convert reuses the version-row layout and shows only its title, at a fixed
 * height and in a dark-aware color. onClick opens the item's URL in WebViewActivity.
 */
package com.selrolix.dalsaren.ui.settings

import android.view.View
import android.widget.TextView
import com.chad.library.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor

class PreferenceWebItemProvider : BaseItemProvider<PreferenceWebItem>() {

    override val layoutId: Int
        get() = R.layout.item_preference_version_code

    override val itemViewType: Int
        get() = GenericPreferenceAdapter.TYPE_PREFERENCE_WEB

    override fun convert(helper: BaseViewHolder, item: PreferenceWebItem) {
        val titleTextView = helper.getView<TextView>(R.id.title)
        titleTextView.setText(item.title)
        // Unlike the other rows, the height here is a fixed 56 dp converted to pixels, not the
        // adapter's shared value.
        AOSPUtils.safeSetHeight(helper.itemView, DimensionUtil.dpToPxInt(56))
        titleTextView.setDarkAwareTextColor()
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: PreferenceWebItem, position: Int) {
        // apply makes the row's context the receiver, so both startActivity and this refer to that
        // context.
        helper.itemView.context.apply {
            startActivity(
                WebViewActivity.createIntent(
                    this, data.url
                )
            )
        }
    }


}
