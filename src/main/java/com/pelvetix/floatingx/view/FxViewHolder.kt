package com.pelvetix.floatingx.view

import android.view.View

/** Gives access to the views of the floating layout. */
class FxViewHolder(val itemView: View) {
    fun <T : View> findViewById(id: Int): T? = itemView.findViewById(id)
}
