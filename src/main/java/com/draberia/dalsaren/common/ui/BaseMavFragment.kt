/*
 * Adds MavericksView to BasicFragment, taking the view id, subscription lifecycle owner and
 * postInvalidate from the interface defaults, while invalidate and onBackPressed stay empty hooks
 * for subclasses to fill.
 */
package com.draberia.dalsaren.common.ui

import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MavericksView

open class BaseMavFragment(
    private val contentLayoutId: Int = 0
) : BasicFragment(contentLayoutId), MavericksView {
    override val mvrxViewId: String
        get() = super<MavericksView>.mvrxViewId

    override val subscriptionLifecycleOwner: LifecycleOwner
        get() = super<MavericksView>.subscriptionLifecycleOwner

    override fun postInvalidate() {
        super<MavericksView>.postInvalidate()
    }

    override fun invalidate() {

    }

    open fun onBackPressed() {

    }
}
