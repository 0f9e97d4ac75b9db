/*
 * Same as PrimeFragmentViewBinder: binds the fragment's existing view, so it fails when the
 * fragment has no view.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import unnamed.bindFragmentView

class PrimeFragmentViewBinderAlt : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return bindFragmentView(fragment.requireView())
    }
}
