/*
 * Epoxy model for a follow-section title, whose holder colours the text each time a view is bound.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.util.DarkModelUtil

abstract class FollowTitleView : EpoxyModelWithHolder<FollowTitleView.Holder>() {

    class Holder : BaseHolder() {
        override fun bindView(itemView: View) {
            // The colour is white in dark mode and a near-black otherwise; if the item view is not
            // a TextView, the cast yields null and nothing is recoloured.
            super.bindView(itemView)
            (itemView as? TextView)?.setTextColor(if (DarkModelUtil.isDarkMode()) Color.WHITE else Color.parseColor("#171717"))
        }
    }

}
