/*
 * Lazily yields the HomeViewModel kept in the host activity's ViewModelStore, so it is shared with
 * anything else reading that store.
 */
package com.selrolix.dalsaren.ui.main.plan

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.main.home.HomeViewModel

internal class ActivityHomeViewModelProvider(private val fragment: Fragment) :
    Function0<HomeViewModel> {
    override fun invoke(): HomeViewModel {
        val defaultViewModelProviderFactory: ViewModelProvider.Factory =
            fragment.defaultViewModelProviderFactory
        // requireActivity throws when the fragment is detached, so call this only while it is
        // attached.
        return ViewModelProvider(
            fragment.requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(HomeViewModel::class.java)
    }

}
