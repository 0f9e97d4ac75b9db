/*
 * Turns a fragment's existing root view into the binding for the middle-area vertical layout.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import unnamed.MiddleAreaVerticalFragmentBinding

internal class FragmentBindingFirst : (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws if the fragment's view is not created yet or already destroyed.
        return MiddleAreaVerticalFragmentBinding.bind(fragment.requireView())
    }
}
