package com.draberia.dalsaren.common.core

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyHolder

abstract class BaseHolder : EpoxyHolder() {
    open fun setContext(context: Context) {}
    open lateinit var itemView: View

    override fun bindView(itemView: View) {
        // Runs before itemView is assigned, so overrides cannot read itemView here.
        setContext(itemView.context)
        this.itemView = itemView
    }
}
