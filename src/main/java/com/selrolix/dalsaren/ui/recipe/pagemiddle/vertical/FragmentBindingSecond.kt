/*
 * Wraps the fragment's already inflated root view in a middle-area vertical binding, the same as
 * FragmentBindingFirst.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import unnamed.MiddleAreaVerticalFragmentBinding

internal class FragmentBindingSecond : (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding {
        // Throws if called before the view exists or after it is destroyed.
        return MiddleAreaVerticalFragmentBinding.bind(fragment.requireView())
    }
}
