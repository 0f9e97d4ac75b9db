/*
 * Adds a RecyclerView adapter extension that redraws every row, but only when itemCount is
 * non-zero.
 */
package com.selrolix.dalsaren.ktx

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("NotifyDataSetChanged")
fun RecyclerView.Adapter<*>.notifyIfNotEmpty() {
    if (itemCount != 0) {
        notifyDataSetChanged()
    }
}
