package com.draberia.dalsaren.common.ktx

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Binds the fragment's view with [viewBinder] (a generated `XBinding::bind`); the binding is
 * dropped when the fragment's view is destroyed.
 */
fun <F : Fragment, V : ViewBinding> F.viewBindingFragment(viewBinder: (View) -> V): ViewBindingProperty<F, V> =
    FragmentViewBindingProperty { fragment: F -> viewBinder(fragment.requireView()) }
