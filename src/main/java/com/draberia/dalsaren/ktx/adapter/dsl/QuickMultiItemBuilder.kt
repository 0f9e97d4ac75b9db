/*
 * Builds a multi-type adapter that picks each row's layout and bind callback by the item's
 * itemType. getDefItemViewType returns itemType as the view type. onCreateDefViewHolder inflates
 * the layout registered under that key in bindings, and convert looks up the same key to run that
 * type's callback on the holder's binding.
 */
package com.draberia.dalsaren.ktx.adapter.dsl

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draberia.dalsaren.ktx.adapter.BindViewHolder

class QuickMultiItemBuilder<T : MultiItemEntity> {

    val adapterInit: BaseQuickAdapter<T, BindViewHolder<*>>.() -> Unit
        get() = throw NullPointerException()

    val bindings: SparseArray<MultiItemBind<ViewDataBinding, T>>
        get() = throw NullPointerException()


    inner class Adapter(@LayoutRes layoutResId: Int, data: MutableList<T>) :
        BaseQuickAdapter<T, BindViewHolder<*>>(layoutResId, data) {

        init {
            adapterInit()
        }

        override fun getDefItemViewType(position: Int): Int {
            return data[position].itemType
        }

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindViewHolder<*> {
            // Every item type in the data needs an entry in bindings; an item with itemType 2 uses
            // bindings[2], and a missing key gives null.
            val itemConfig = bindings[viewType]
            val inflater = LayoutInflater.from(parent.context)
            val viewBinding = itemConfig.layoutId.viewBinding<ViewBinding> { it, receiver, b ->
                inflater.inflate(it, receiver, b)
            }
            return BindViewHolder(viewBinding)
        }

        override fun convert(holder: BindViewHolder<*>, item: T) {
            val bindEntity = bindings[item.itemType]
            bindEntity.convert?.let {
                // The binding is cast to ViewDataBinding, so each registered layout has to produce
                // a data binding; a type with no convert is left unbound.
                it(holder.binding as ViewDataBinding, item)
            }
        }

    }

}
