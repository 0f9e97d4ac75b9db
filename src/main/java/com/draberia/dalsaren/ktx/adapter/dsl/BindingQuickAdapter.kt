/*
 * Multi-type adapter driven by the builder's bind table, keyed by each entry's itemType. That type
 * picks the layoutId inflated in onCreateDefViewHolder. onItemViewHolderCreated attaches a data
 * binding to the new view, and convert passes that binding with the item to the same entry's
 * convert lambda.
 */
package com.draberia.dalsaren.ktx.adapter.dsl

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.util.getItemView
import com.draberia.dalsaren.ktx.adapter.BindingViewHolder

/**
 * 多布局支持 adapter
 */
class BindingQuickAdapter<T : MultiItemEntity>(
    private val builder: QuickMultiItemDBBuilder<T>,
    layoutRes: Int,
    data: MutableList<T>
) : BaseQuickAdapter<T, BindingViewHolder<*>>(layoutRes, data) {

    /**
     * Runs the builder's configuration on this adapter during construction, before any view holder
     * exists.
     */
    init {
        // 设置适配器配置
        builder.adapterConfig.invoke(this)
    }
    override fun getDefItemViewType(position: Int): Int {
        return data[position].itemType
    }

    override fun convert(holder: BindingViewHolder<*>, item: T) {
        // 获取视图绑定
        val viewholderBind = builder.binds [item.itemType]
        // An item type with no bind entry leaves the row unbound, and the !! fails if the holder
        // carries no binding.
        viewholderBind?.convert?.invoke(holder.dataBinding!!, item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val view = parent.getItemView(builder.binds [viewType].layoutId)
        return BindingViewHolder<ViewDataBinding>(view)
    }

    override fun onItemViewHolderCreated(viewHolder: BindingViewHolder<*>, viewType: Int) {
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

}
