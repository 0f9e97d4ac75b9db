/*
 * Builds a Mavericks view model for a fragment each time it is called with a qv0 value. It passes
 * StoryState::class.java as the state type, along with a context made from the fragment and its
 * host activity.
 */
package com.selrolix.dalsaren.ui.story.album

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksViewModel
import unnamed.ea0
import unnamed.gd
import unnamed.nj
import unnamed.qm0
import unnamed.qv0
import unnamed.tm0

internal class StoryVideoFragmentFragmentViewModel1(
    private val viewModelClass: tm0,
    private val fragment: Fragment,
    private val inlinedViewModelClass: tm0
) : (qv0) -> MavericksViewModel<*> {
    override fun invoke(it: qv0): MavericksViewModel<*> {
        val javaViewModelClass = qm0.c(viewModelClass)
        val viewModelContext = ea0(
            fragment.requireActivity(), gd.d(fragment), fragment)
        return nj.a(
            inlinedViewModelClass,
            javaViewModelClass,
            StoryState::class.java,
            viewModelContext,
            it
        )
    }
}
