/*
 * Pairs a Class object with a block that runs on a VB binding for an item.
 */
package com.draberia.dalsaren.common.ktx.adapter.dsl

import androidx.viewbinding.ViewBinding

class MultiItems<VB : ViewBinding, T>(
    val cls: Class<*>,
    val obj: VB.(item: T) -> Unit
    )
