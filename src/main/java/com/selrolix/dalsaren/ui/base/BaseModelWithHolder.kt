/*
 * An abstract Epoxy model base whose holder type must extend BaseHolder; it adds only a private
 * tag constant.
 */
package com.selrolix.dalsaren.ui.base

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder

abstract class BaseModelWithHolder<T : BaseHolder> : EpoxyModelWithHolder<T>() {
    companion object {
        private const val TAG = "BaseModelWithHolder"
    }
}
