/*
 * Holds the layout id and bind callback for one item type in a multi-type list.
 */
package com.draberia.dalsaren.ktx.adapter.dsl

import androidx.databinding.ViewDataBinding

class MultiItemBind<BD : ViewDataBinding, T> {
    var layoutId: Int = 0
    var convert: ((BD, T) -> Unit)? = null
}
