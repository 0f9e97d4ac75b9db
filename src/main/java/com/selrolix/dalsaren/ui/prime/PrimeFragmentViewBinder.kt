/*
 * Binds the fragment's existing view; requireView throws if invoked before the view is created or
 * after it is destroyed.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import unnamed.bindFragmentView

class PrimeFragmentViewBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return bindFragmentView(fragment.requireView())
    }
}
