/*
 * Helpers that attach a configurable scroll listener and set a grid or linear layout manager
 * together with an adapter.
 */
package com.draberia.dalsaren.common.ktx.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.ktx.ui.impl.RvScrollListenerImpl

fun RecyclerView.addOnScrollExt(block: RvScrollListenerImpl.() -> Unit) {
    val impl = RvScrollListenerImpl()
    impl.block()
    addOnScrollListener(impl)
}

/**
 * Creates the listener only on first access; the lazy has no locking, so it should be read from
 * one thread.
 */
fun createRvScrollImpl(block: (RvScrollListenerImpl.() -> Unit)? = null): Lazy<RvScrollListenerImpl> =
    lazy(LazyThreadSafetyMode.NONE) { RvScrollListenerImpl().apply { block?.invoke(this) } }

/**
 * Sets the layout manager before the adapter, using the RecyclerView's own context.
 */
fun RecyclerView.gradManager(adapter: RecyclerView.Adapter<*>, spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount)
    this.adapter = adapter
}

fun RecyclerView.linearManager(adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}
