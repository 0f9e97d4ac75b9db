/*
 * Returns the HomeViewModel from the host activity's store, so a fragment shares the instance the
 * activity and its other fragments use.
 */
package com.selrolix.dalsaren.ui.main.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrolix.dalsaren.ui.main.home.HomeViewModel

class HomeActivityViewModelProvider(private val fragment: Fragment) :
    () -> ViewModel {
    override fun invoke(): ViewModel {
        val defaultViewModelProviderFactory = fragment.defaultViewModelProviderFactory
        // Uses the activity's store but the fragment's default factory; requireActivity throws if
        // the fragment is detached.
        return ViewModelProvider(
            fragment.requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(HomeViewModel::class.java)
    }

}
