package com.selrolix.dalsaren.ui.main.noteplaza.follow

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.util.colorOf

abstract class FollowTitleView : EpoxyModelWithHolder<FollowTitleView.Holder>() {

    class Holder : BaseHolder() {
        /**
         * Text colour is set once, when the holder binds its view. A root that is not a TextView
         * is left unstyled.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            (itemView as? TextView)?.setTextColor(if (DarkModelUtil.isDarkMode()) Color.WHITE else colorOf("#171717"))
        }
    }

}
