/*
 * Gets or creates a FlowViewModel from the Mavericks view model store when invoked with a state
 * factory, using a key built from flowFragment.arg.id.
 */
@file:OptIn(InternalMavericksApi::class)

package com.selrolix.dalsaren.ui.main.flow

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class FlowViewModelFactory(
    private val fragment: Fragment,
    private val viewModelClass: KClass<FlowViewModel>,
    private val flowFragment: FlowFragment,
) :
    ((MavericksStateFactory<FlowViewModel, FlowState>) -> FlowViewModel) {
    @OptIn(InternalMavericksApi::class)
    override fun invoke(stateFactory: MavericksStateFactory<FlowViewModel, FlowState>): FlowViewModel {
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            FlowState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(), fragment
            ),
            "FlowViewModel-${flowFragment.arg.id}",
            false,
            initialStateFactory = stateFactory
        )
    }
}
