/*
 * Assembles a view-binding adapter from function values held by the builder. The inner Adapter
 * runs adapterInit on itself while it is being constructed. It gets each row's binding from
 * bindingCreator through createViewBinding, and it hands each bind to the builder's convert with
 * the holder as receiver.
 */
package com.draberia.dalsaren.ktx.adapter.dsl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.draberia.dalsaren.ktx.adapter.BaseBindingAdapter
import com.draberia.dalsaren.ktx.adapter.BindViewHolder

class QuickAdapterVBuilder<T, VB : ViewBinding> {

    val adapterInit: (BaseBindingAdapter<T, VB>.() -> Unit)
        get() = throw NullPointerException()

    val convert: (BindViewHolder<VB>.(entity: T) -> Unit)
        get() = throw NullPointerException()

    val bindingCreator: (LayoutInflater, ViewGroup) -> VB
        get() = throw NullPointerException()


    /**
     * Needs no layout id, because BaseBindingAdapter creates its holders from the binding.
     */
    inner class Adapter(data: MutableList<T>) :
        BaseBindingAdapter<T, VB>(data) {

        init {
            adapterInit()
        }

        override fun convert(holder: BindViewHolder<VB>, item: T) {
            this@QuickAdapterVBuilder.convert(holder, item)
        }

        override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB {
            return bindingCreator(inflater, parent)
        }

    }

}
