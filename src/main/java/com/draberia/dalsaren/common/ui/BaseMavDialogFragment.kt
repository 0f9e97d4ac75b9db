/*
 * Joins the dialog fragment base with MavericksView, passing anim, bottom and the layout id
 * unchanged to BasicDialogFragment.
 */
package com.draberia.dalsaren.common.ui

import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MavericksView

abstract class BaseMavDialogFragment(
    anim: Boolean = false,
    bottom: Boolean = false,
    private val contentLayoutId: Int = 0
) : BasicDialogFragment(
    anim,
    bottom,
    contentLayoutId
), MavericksView {
    override val mvrxViewId: String
        get() = super<MavericksView>.mvrxViewId

    // Falls back to the fragment itself while no view lifecycle is available.
    override val subscriptionLifecycleOwner: LifecycleOwner
        get() =
            viewLifecycleOwnerLiveData.value ?: this

    override fun postInvalidate() {
        super<MavericksView>.postInvalidate()
    }

    /**
     * Left empty, so rendering from state happens only in subclasses that override it.
     */
    override fun invalidate() {}


    override fun onStart() {
        super.onStart()
        // Schedules an invalidate pass every time the dialog starts, after the parent start
        // handling has run.
        postInvalidate()
    }
}
