/*
 * Builds a single-layout list adapter from a layout id, a bind lambda, an optional init callback
 * and a data list. Set all of these before first reading adapter. It is created once, lazily and
 * without thread synchronization, and it copies data at that moment. Its constructor also runs
 * initCallback.
 */
package com.draberia.dalsaren.common.ktx.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class QuickAdapterBuilder<T>() {

    var convertCallback: ((BaseQuickAdapter<T, BaseViewHolder>, BaseViewHolder, T) -> Unit)? = null
    var initCallback: ((BaseQuickAdapter<T, BaseViewHolder>) -> Unit)? = null
    var layoutResId = 0
    val data: ArrayList<T> = ArrayList()

    fun setLayout(layoutResId: Int) {
        this.layoutResId = layoutResId
    }

    fun bind(convert: (BaseViewHolder, T) -> Unit) {
        convertCallback = { _, holder, item -> convert(holder, item) }
    }

    val adapter: BaseQuickAdapter<T, BaseViewHolder> by lazy(LazyThreadSafetyMode.NONE) {
        QuickAdapter(this@QuickAdapterBuilder, data)
    }

    /**
     * Passes 0 as the layout to the base class; rows are inflated from builder.layoutResId
     * instead.
     */
    inner class QuickAdapter(private val builder: QuickAdapterBuilder<T>, data: List<T>?) : BaseQuickAdapter<T, BaseViewHolder>(0, data?.toMutableList()), LoadMoreModule {


        override fun convert(holder: BaseViewHolder, item: T) {
            convertCallback?.invoke(this, holder, item)
        }

        /**
         * Updates that carry payloads leave the row as it is, because convertCallback is not
         * called.
         */
        override fun convert(holder: BaseViewHolder, item: T, payloads: List<Any>) {
            // payload updates are ignored
        }

        override fun onCreateDefViewHolder(group: ViewGroup, viewType: Int): BaseViewHolder {
            // A layout id of 0 means no layout was set, so inflation fails loudly here.
            if (builder.layoutResId == 0) {
                throw RuntimeException("Please check  whether layout is set!")
            } else {
                val inflate = LayoutInflater.from(group.context).inflate(builder.layoutResId, group, false)
                return BaseViewHolder(inflate)
            }
        }

        init {
            initCallback?.invoke(this)
        }

    }

}
