/*
 * Gives a RecyclerView a vertical LinearLayoutManager built from its own context, then attaches
 * the given adapter.
 */
package com.draberia.dalsaren.ktx.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView扩展方法
 * 设置垂直列表布局和适配器
 */
fun RecyclerView.setupLinearAdapter(adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}
