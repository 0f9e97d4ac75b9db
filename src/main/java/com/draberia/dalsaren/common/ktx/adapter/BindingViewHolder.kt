/*
 * Wraps an item view and gets its ViewDataBinding from a DataBindingUtil call when the holder is
 * built.
 */
package com.draberia.dalsaren.common.ktx.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BindingViewHolder<BD : ViewDataBinding>(view: View) : BaseViewHolder(view) {

    /**
     * The !! makes construction throw if that call returns null.
     */
    val dataBinding: BD = DataBindingUtil.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww<BD>(view)!!

}
