/*
 * Returns a synchronized lazy. On first read it applies the block to a new QuickBDBuilder and
 * yields that builder's adapter.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import com.chad.library.adapter.base.BaseQuickAdapter
import com.draberia.dalsaren.ktx.adapter.BindingViewHolder
import com.draberia.dalsaren.ktx.adapter.dsl.QuickBDBuilder

fun <T> createBDAdapter(
    block: QuickBDBuilder<T>.() -> Unit
): Lazy<BaseQuickAdapter<T, BindingViewHolder<*>>> = lazy {
    return@lazy QuickBDBuilder<T>().apply(block).adapter
}
