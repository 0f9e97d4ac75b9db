/*
 * Epoxy holder that keeps the bound view and its context, both unset until bindView runs.
 */
package com.selrolix.dalsaren.common.core

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyHolder

abstract class BaseHolder : EpoxyHolder() {
    open lateinit var context: Context
    open lateinit var itemView: View

    override fun bindView(view: View) {
        context = view.context
        itemView = view
    }
}
