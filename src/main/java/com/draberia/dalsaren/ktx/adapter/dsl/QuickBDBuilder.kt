/*
 * Builds a data-binding adapter for a single item layout. bindItem records the layout id and the
 * bind callback. The adapter inflates that layout for each new holder and passes the holder, cast
 * to a plain ViewDataBinding holder, to the callback. Setting adapterInit applies it at once to
 * the adapter that already exists. The adapter also implements LoadMoreModule.
 */
package com.draberia.dalsaren.ktx.adapter.dsl

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.util.getItemView
import com.draberia.dalsaren.ktx.adapter.BindingViewHolder

class QuickBDBuilder<T> {
    private var convert: ((BindingViewHolder<ViewDataBinding>, T) -> Unit)? = null
    var adapterInit: ((BaseQuickAdapter<T, BindingViewHolder<*>>) -> Unit)? = null
        set(value) {
            field = value
            // The adapter is built in the builder's constructor while adapterInit is still null,
            // so its init finds nothing to run; the callback is applied here instead.
            value?.invoke(adapter)
        }
    var layoutId: Int = 0

    val data: MutableList<T> by lazy { ArrayList() }

    fun <BD : ViewDataBinding> bindItem(
        @LayoutRes layoutId: Int,
        convert: ((BindingViewHolder<BD>, T) -> Unit)
    ) {
        if (layoutId == 0)
            throw  RuntimeException("layoutId==0")
        this.layoutId = layoutId
        // stored with an erased binding type
        this.convert = convert as ((BindingViewHolder<ViewDataBinding>, T) -> Unit)
    }

    val adapter: BaseQuickAdapter<T, BindingViewHolder<*>> = object : BaseQuickAdapter<T, BindingViewHolder<*>>(0, data), LoadMoreModule {

        init {
            adapterInit?.invoke(this)
        }

        override fun convert(holder: BindingViewHolder<*>, item: T) {
            convert?.invoke(holder as BindingViewHolder<ViewDataBinding>, item)
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            // layoutId is read each time a holder is created, so bindItem has to be called before
            // the list creates its holders.
            val view = parent.getItemView(layoutId)
            val holder = BindingViewHolder<ViewDataBinding>(view)
            return holder
        }

        override fun onItemViewHolderCreated(viewHolder: BindingViewHolder<*>, viewType: Int) {
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }
    }
}
