/*
 * Returns a synchronized lazy. On first read it applies the block to a new QuickMultiItemDBBuilder
 * and returns that builder's adapter, whose items implement MultiItemEntity.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draberia.dalsaren.common.ktx.adapter.BindingViewHolder

fun <T : MultiItemEntity> createMultiBDAdapter(
    block: QuickMultiItemDBBuilder<T>.() -> Unit
): Lazy<BaseQuickAdapter<T, BindingViewHolder<*>>> = lazy {
    val builder = QuickMultiItemDBBuilder<T>().apply(block)
    return@lazy builder.adapter
}
