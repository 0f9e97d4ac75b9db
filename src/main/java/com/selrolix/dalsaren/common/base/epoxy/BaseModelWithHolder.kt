/*
 * Abstract Epoxy model base whose view holder must extend BaseHolder.
 */
package com.selrolix.dalsaren.common.base.epoxy

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder

abstract class BaseModelWithHolder<T : BaseHolder> : EpoxyModelWithHolder<T>() {
    companion object
}
