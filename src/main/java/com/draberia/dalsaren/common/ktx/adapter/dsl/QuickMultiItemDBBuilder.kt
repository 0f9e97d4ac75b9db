/*
 * Builds a data-binding adapter for lists that mix row types. addItemType stores a layout and a
 * bind block for each item type in a sparse array. The lazily made inner adapter reads each item's
 * itemType, using it to pick the layout when creating rows and the block when binding them. The
 * init block runs once, when the adapter is constructed, and the adapter shares the builder's data
 * list. So register the types and set init before adapter is first read.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import android.util.SparseArray
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.util.getItemView
import com.draberia.dalsaren.common.ktx.adapter.BindingViewHolder

@Suppress("UNCHECKED_CAST")
class QuickMultiItemDBBuilder<T : MultiItemEntity> {

    private inner class MultiItemAdapter(
        data: MutableList<T>?
    ) : BaseQuickAdapter<T, BindingViewHolder<*>>(0, data) {
        init {
            init?.invoke(this)
        }

        override fun getDefItemViewType(position: Int): Int {
            return data[position].itemType
        }

        override fun convert(holder: BindingViewHolder<*>, item: T) {
            // Items whose type was never registered are skipped by the safe call, and the holder's
            // binding is asserted non-null.
            types[item.itemType]?.obj?.invoke(holder.dataBinding!!, item)
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            // Every itemType present in data must already be registered, because the looked-up
            // entry is dereferenced without a null check.
            val view = parent.getItemView(types[viewType].layoutId)
            return BindingViewHolder<ViewDataBinding>(view)
        }

        // Bind the item view so the holder can reach its data binding
        override fun onItemViewHolderCreated(viewHolder: BindingViewHolder<*>, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }
    }

    private val types by lazy {
        SparseArray<MultiItemBind<ViewDataBinding, T>>()
    }

    var init: ((BaseQuickAdapter<T, BindingViewHolder<*>>) -> Unit)? = null

    fun <BD : ViewDataBinding> addItemType(
        itemType: Int,
        layoutId: Int,
        obj: (BD, T) -> Unit
    ) {
        // Registering an itemType that already exists replaces its entry. The cast erases BD, so
        // the binding type is not checked here.
        types.append(itemType, MultiItemBind<BD, T>(layoutId, obj) as MultiItemBind<ViewDataBinding, T>)
    }

    val data by lazy {
        mutableListOf<T>()
    }

    val adapter: BaseQuickAdapter<T, BindingViewHolder<*>> by lazy { MultiItemAdapter(data) }
}
