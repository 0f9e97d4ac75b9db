/*
 * Lazily builds a multi-type adapter. On first access a new QuickMultiItemBuilder is configured by
 * the block, which runs only once, and its adapter is returned, so the result can back a delegated
 * property.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draberia.dalsaren.common.ktx.adapter.BindViewHolder

fun <T : MultiItemEntity> createMultiItemAdapter(
    function: (QuickMultiItemBuilder<T>) -> Unit
): Lazy<BaseQuickAdapter<T, BindViewHolder<*>>> = lazy {
    val dsl = QuickMultiItemBuilder<T>()
    function(dsl)
    return@lazy dsl.adapter
}
