package com.draberia.dalsaren.common.ktx

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The activity-scoped view model, created on first use (an activity's own one for an activity). */
inline fun <reified VM : ViewModel> FragmentActivity.lazyActivityViewModel(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[VM::class.java] }

inline fun <reified VM : ViewModel> Fragment.lazyActivityViewModel(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity())[VM::class.java] }
