/*
 * Lets a PlanFeedFragment obtain its PlanFeedViewModel with by: Kotlin calls provideDelegate once
 * per delegated property, and the returned Lazy resolves the view model on first read, handing
 * factoryProducer the state factory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.selrolix.dalsaren.ui.main.plan

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PlanFeedStateDelegate(
    private val viewModelClass: KClass<PlanFeedViewModel>,
    private val forExistingViewModel: Boolean,
    private val factoryProducer: (MavericksStateFactory<PlanFeedViewModel, PlanFeedState>) -> PlanFeedViewModel,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<PlanFeedFragment, PlanFeedViewModel>() {
    override operator fun provideDelegate(thisRef: PlanFeedFragment, property: KProperty<*>): Lazy<PlanFeedViewModel> {
        // The key is keyClass's Java class name, so requests made with the same key class share
        // one instance in the same store.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            PlanFeedState::class,
            forExistingViewModel,
            factoryProducer
        )
    }

}
