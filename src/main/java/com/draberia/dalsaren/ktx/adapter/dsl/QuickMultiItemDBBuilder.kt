/*
 * Holds what BindingQuickAdapter reads: a configuration lambda run on the adapter at construction,
 * and a SparseArray of item bindings keyed by item type, each giving a layoutId and a convert
 * lambda.
 */
package com.draberia.dalsaren.ktx.adapter.dsl

import android.util.SparseArray
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draberia.dalsaren.ktx.adapter.BindingViewHolder

class QuickMultiItemDBBuilder<T : MultiItemEntity> {

    // 获取适配器配置
    val adapterConfig: (BaseQuickAdapter<T, BindingViewHolder<*>>.() -> Unit)
        get() = throw NullPointerException()

    // 获取多类型项视图绑定列表
    val binds: SparseArray<MultiItemBind<ViewDataBinding, T>>
        get() = throw NullPointerException()

}
