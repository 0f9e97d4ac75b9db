/*
 * Assembles a single-layout list adapter from three function values held by the builder. The inner
 * Adapter runs adapterInit on itself while it is being constructed. It builds each holder around
 * the view that itemViewCreator returns for the parent, and it forwards convert to the builder's
 * convert with the holder as receiver.
 */
package com.draberia.dalsaren.ktx.adapter.dsl

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class QuickAdapterBuilder<T> {

    val adapterInit: (BaseQuickAdapter<T, BaseViewHolder>.() -> Unit)
        get() = throw NullPointerException()

    val convert: (BaseViewHolder.(entity: T) -> Unit)
        get() = throw NullPointerException()


    val itemViewCreator: ViewGroup.() -> View
        get() = throw NullPointerException()

    inner class Adapter(layoutResId: Int, data: MutableList<T>) :
        BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {

        init {
            adapterInit()
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(parent.itemViewCreator())
        }

        override fun convert(holder: BaseViewHolder, item: T) {
            this@QuickAdapterBuilder.convert(holder, item)
        }
    }
}
