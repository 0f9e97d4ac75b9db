/*
 * Builds list adapters whose rows come from a view binding rather than a layout id; each new
 * holder wraps the binding that a subclass returns from createViewBinding.
 */
package com.draberia.dalsaren.ktx.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Passes 0 as the layout id because onCreateDefViewHolder never inflates by id.
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BindViewHolder<VB>>(0, data) {

    abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createViewBinding(inflater, parent)
        return BindViewHolder(binding)
    }
}
