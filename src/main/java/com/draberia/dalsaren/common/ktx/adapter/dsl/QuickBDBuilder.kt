/*
 * Builds a data-binding list adapter from blocks set on this builder. The inner adapter is made
 * lazily and reads initBlock once when it is constructed, layoutId each time it inflates a row,
 * and convertBlock each time it binds an item. Both the adapter and its backing list are lazy, and
 * the adapter wraps the same list as data. So set initBlock and call convertBlock before adapter
 * is first read.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import com.draberia.dalsaren.common.ktx.adapter.BindingViewHolder

@Suppress("UNCHECKED_CAST")
class QuickBDBuilder<T : Any> {
    private inner class KtxBindAdapter(
        data: MutableList<T>?
    ) : BaseQuickAdapter<T, BindingViewHolder<*>>(0, data), LoadMoreModule {
        init {
            // Runs only once, during construction, so setting initBlock after adapter is first
            // read has no effect.
            initBlock?.invoke(this)
        }

        override fun convert(holder: BindingViewHolder<*>, item: T) {
            convertBlock?.invoke(holder as BindingViewHolder<ViewDataBinding>, item)
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            // Inflates the builder's layoutId rather than the 0 given to the base class, so
            // convertBlock must have run before any row is created.
            val view = parent.getItemView(layoutId)
            return BindingViewHolder<ViewDataBinding>(view)
        }

        // Bind the item view so the holder can reach its data binding
        override fun onItemViewHolderCreated(viewHolder: BindingViewHolder<*>, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }
    }

    private var convertBlock: ((BindingViewHolder<ViewDataBinding>, T) -> Unit)? = null
    var initBlock: ((BaseQuickAdapter<T, BindingViewHolder<*>>) -> Unit)? = null

    var layoutId:Int=0

     val data by lazy {
        mutableListOf<T>()
    }
    val adapter: BaseQuickAdapter<T, BindingViewHolder<*>> by lazy { KtxBindAdapter(data) }

    fun <BD : ViewDataBinding> convertBlock(
        layoutId: Int,
        function: (holder: BindingViewHolder<BD>, item: T) -> Unit
    ) {
        // Rejects 0 because the adapter inflates this id. The cast below is unchecked, so the
        // block's binding type is not verified here.
        if (layoutId==0){
            throw RuntimeException("layoutId==0")
        }
        this.layoutId=layoutId
        convertBlock = function as ((BindingViewHolder<ViewDataBinding>, T) -> Unit)?
    }
}
