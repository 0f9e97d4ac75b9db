/*
 * Supplies the root view from a ViewBinding: bing caches the first read of viewBing, and rootView
 * returns that binding's root.
 */
package com.draberia.dalsaren.common.base

import android.view.View

import androidx.viewbinding.ViewBinding

/**
 * 顶级提供viewBinding的Fragment模板
 */
abstract class LcVBFragment<VB : ViewBinding> : LcFragment() {

    abstract val viewBing: VB
    val bing by lazy(LazyThreadSafetyMode.NONE) { viewBing }

    override fun rootView(): View? {
        return bing.root
    }
}
