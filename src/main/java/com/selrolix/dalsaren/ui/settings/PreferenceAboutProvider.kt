/*
 * Binds an about row in a multi-type settings list and opens a web page when the row is tapped.
 * convert sets the title text, forces the row to a fixed 56 dp height, and colors the title white
 * in dark mode or with the primary color otherwise. onClick starts WebViewActivity with a fixed
 * about address. The view type identifies this provider in the adapter, while the layout id is the
 * same one that the privacy and user policy providers return.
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
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.settings.items.PreferenceAboutItem
import com.selrolix.dalsaren.ui.webview.WebViewActivity

class PreferenceAboutProvider : BaseItemProvider<PreferenceAboutItem>() {

    companion object {
        const val ITEM_HEIGHT_DIP = 56
    }

    override fun convert(helper: BaseViewHolder, data: PreferenceAboutItem) {
        val title = helper.getView<TextView>(R.id.title)
        title?.text = data.title

        // The pixel value from dpToPx is truncated by toInt, not rounded, before it is applied as
        // the row height.
        AOSPUtils.setViewHeight(
            helper.itemView,
            DimensionUtil.dpToPx(
                ITEM_HEIGHT_DIP,
                helper.itemView.context
            ).toInt()
        )

        if (DarkModelUtil.isDarkMode()) {
            title?.setTextColor(Color.WHITE)
        } else {
            title?.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: PreferenceAboutItem,
        position: Int
    ) {
        val aboutUrl = "http://recipeapp.example/aboutus"
        helper.itemView.context.startActivity(
            WebViewActivity.start(
                helper.itemView.context,
                aboutUrl
            )
        )
    }

    override val itemViewType: Int get() {
        return 113
    }

    override val layoutId: Int get() {
        return 2131493089
    }
}
