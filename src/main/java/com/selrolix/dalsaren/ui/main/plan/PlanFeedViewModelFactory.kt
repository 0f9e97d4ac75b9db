/*
 * Fits the factoryProducer parameter of PlanFeedStateDelegate: given Mavericks' state factory, it
 * fetches or creates the PlanFeedViewModel via MavericksViewModelProvider in a fragment-scoped
 * context built from the host activity, the fragment arguments and the fragment itself.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.selrolix.dalsaren.ui.main.plan

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class PlanFeedViewModelFactory(
    private val fragment: Fragment,
    private val viewModelClass: KClass<PlanFeedViewModel>,
    private val keyClass: KClass<*>,
) : (MavericksStateFactory<PlanFeedViewModel, PlanFeedState>) -> PlanFeedViewModel {
    override operator fun invoke(factory: MavericksStateFactory<PlanFeedViewModel, PlanFeedState>): PlanFeedViewModel {
        // keyClass's name is the store key, and false means a missing view model is created rather
        // than required.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            PlanFeedState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            false,
            factory
        )
    }
}
