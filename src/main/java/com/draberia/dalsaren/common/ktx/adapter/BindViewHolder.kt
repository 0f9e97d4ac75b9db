/*
 * Holds a ViewBinding and uses its root as the holder's item view.
 */
package com.draberia.dalsaren.common.ktx.adapter

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BindViewHolder<VB : ViewBinding>(val vb: VB) : BaseViewHolder(vb.root) {
}
