/*
 * Adapts BaseQuickAdapter to ViewBinding. The base adapter gets layout id 0, so every item view
 * comes from the binding that subclasses return from createViewBinding.
 */
package com.draberia.dalsaren.common.ktx.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseBindingAdapter<T, VB : ViewBinding>
    (data: MutableList<T>? = null) : BaseQuickAdapter<T, BindViewHolder<VB>>(0, data) {
    /**
     * The parent is passed so that implementations can inflate against it. The returned binding's
     * root becomes the holder's item view.
     */
    abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder<VB> {
        val viewBinding = createViewBinding(
            LayoutInflater.from(parent.context), parent)
        return BindViewHolder(viewBinding)
    }
}
