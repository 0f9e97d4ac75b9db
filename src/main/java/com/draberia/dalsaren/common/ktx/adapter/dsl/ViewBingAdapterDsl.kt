/*
 * Wraps builder setup in a Lazy. On first access it runs the block on a new QuickAdapterVBuilder
 * and returns that builder's adapter.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import androidx.viewbinding.ViewBinding
import com.draberia.dalsaren.common.ktx.adapter.BaseBindingAdapter

fun <T, VB : ViewBinding> createQuickVBAdapter(
    function: (QuickAdapterVBuilder<T, VB>) -> Unit
): Lazy<BaseBindingAdapter<T, VB>> = lazy {
    val dsl = QuickAdapterVBuilder<T, VB>()
    function(dsl)
    return@lazy dsl.adapter
}
