/*
 * Holder that binds its item view with data binding once, when it is constructed, and exposes that
 * binding read-only as dataBinding.
 */
package com.draberia.dalsaren.ktx.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BindingViewHolder<BD : ViewDataBinding>(view: View) : BaseViewHolder(view) {

    private val binding: BD

    val dataBinding: BD
        get() = binding

    init {
        // The !! turns a null bind result into a NullPointerException.
        binding = DataBindingUtil.bind<BD>(view)!!
    }
}
