/*
 * Supplies the FlowFragment's viewModel delegate through Mavericks. It hands Mavericks the view
 * model class, a key built from the fragment argument's id, the state class, the
 * forExistingViewModel flag and the factory, and Mavericks returns a Lazy from them.
 */
@file:OptIn(InternalMavericksApi::class)

package com.selrolix.dalsaren.ui.main.flow

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class FlowViewModelDelegateProvider(
    private val viewModelClass: KClass<FlowViewModel>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (MavericksStateFactory<FlowViewModel, FlowState>) -> FlowViewModel,
    private val flowFragment: FlowFragment,
) :
    MavericksDelegateProvider<FlowFragment, FlowViewModel>() {
    override operator fun provideDelegate(
        thisRef: FlowFragment,
        property: KProperty<*>,
    ): Lazy<FlowViewModel> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { "FlowViewModel-${flowFragment.arg.id}" },
            FlowState::class,
            forExistingViewModel,
            viewModelFactory
        )
    }

}
