package com.draberia.dalsaren.common.core

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyHolder

abstract class BaseHolder : EpoxyHolder() {
    /**
     * Reading context or itemView before bindView throws.
     */
    open lateinit var context: Context
    open lateinit var itemView: View

    override fun bindView(itemView: View) {
        // Set before itemView is assigned, so an overriding setter cannot read itemView here.
        context = itemView.context
        this.itemView = itemView
    }
}
