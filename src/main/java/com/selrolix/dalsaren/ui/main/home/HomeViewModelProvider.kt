/*
 * Supplies the HomeViewModel from the activity's ViewModelStore, so repeated calls return the same
 * instance for as long as that store lives.
 */
package com.selrolix.dalsaren.ui.main.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelProvider(private val activity: FragmentActivity) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory
        )[HomeViewModel::class.java]
    }
}
