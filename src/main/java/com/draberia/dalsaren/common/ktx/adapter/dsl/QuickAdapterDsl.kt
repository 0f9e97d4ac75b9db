/*
 * Returns a synchronized lazy. It applies the block before reading adapter, so the builder's
 * settings reach the adapter.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun <T> createQuickAdapter(
    block: QuickAdapterBuilder<T>.() -> Unit
): Lazy<BaseQuickAdapter<T, BaseViewHolder>> = lazy {
    return@lazy QuickAdapterBuilder<T>().apply(block).adapter
}
