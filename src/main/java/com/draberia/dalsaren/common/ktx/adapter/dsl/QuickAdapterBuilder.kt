package com.draberia.dalsaren.common.ktx.adapter.dsl

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Collects the data list and callbacks for one BaseQuickAdapter, built on the first read of
 * [adapter], so settings made on the builder before then reach it.
 */
class QuickAdapterBuilder<T> {

    val data: MutableList<T> = mutableListOf()

    var layoutIdRes = 0

    fun setViewType(viewType: Int){
        layoutIdRes = viewType
    }

    var convert: ((BaseViewHolder, T) -> Unit)? = null

    var init: (BaseQuickAdapter<T, BaseViewHolder>.() -> Unit)? = null

    var createView: ((parent: ViewGroup) -> View)? = null

    val adapter: BaseQuickAdapter<T, BaseViewHolder> by lazy(LazyThreadSafetyMode.NONE) { object : BaseQuickAdapter<T, BaseViewHolder>(layoutIdRes, data) {
        init {
            init?.invoke(this)
        }

        // The callback is read on each bind, so a later assignment still applies.
        override fun convert(holder: BaseViewHolder, item: T) {
            convert?.invoke(holder, item)
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // A createView callback takes precedence over any layout or viewType.
            return createView?.let {
                return BaseViewHolder(it.invoke(parent))
            } ?: run {
                // With no createView, a layout must be set (setViewType or layoutIdRes).
                if(layoutIdRes == 0) {
                    throw RuntimeException("Please check whether createView() is overridden and whether viewType is set!")
                }
                super.onCreateDefViewHolder(parent, viewType)
            }
        }
    } }
}
