/*
 * Pairs a layout id with a block that runs on a BD binding for an item.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import androidx.databinding.ViewDataBinding

class MultiItemBind<BD : ViewDataBinding, T>(
    val layoutId: Int,
    val obj: BD.(item: T) -> Unit


)
