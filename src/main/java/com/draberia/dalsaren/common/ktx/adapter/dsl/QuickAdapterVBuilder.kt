/*
 * Collects a data list and callbacks, then builds a BaseBindingAdapter from them the first time
 * adapter is read. The adapter reads createVB and convert each time it uses them, so those can
 * still change afterwards. init runs only once, in the adapter's constructor, so it must be set
 * before adapter is first read.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.draberia.dalsaren.common.ktx.adapter.BaseBindingAdapter
import com.draberia.dalsaren.common.ktx.adapter.BindViewHolder

class QuickAdapterVBuilder<T, VB : ViewBinding> {

    val data: MutableList<T> = mutableListOf()

    val adapter: BaseBindingAdapter<T, VB> by lazy<BaseBindingAdapter<T, VB>> {
        object : BaseBindingAdapter<T, VB>(data) {
            init {
                init?.invoke(this)
            }

            override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB {
                // Throws when createVB is unset, because the base adapter has layout id 0 to fall
                // back on.
                return createVB?.let { it(inflater, parent) }
                    ?: throw RuntimeException("createViewBinding null")

            }

            override fun convert(holder: BindViewHolder<VB>, item: T) {
                convert?.invoke(holder, item)

            }

        }
    }


    var convert: ((BindViewHolder<VB>, T) -> Unit)? = null

    var init: (BaseBindingAdapter<T, VB>.() -> Unit)? = null

    var createVB: ((LayoutInflater, ViewGroup) -> VB)? = null

}
