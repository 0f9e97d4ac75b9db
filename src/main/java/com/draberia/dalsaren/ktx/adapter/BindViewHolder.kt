/*
 * Holder that keeps a view binding and uses the binding's root view as the item view.
 */
package com.draberia.dalsaren.ktx.adapter

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BindViewHolder<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)
