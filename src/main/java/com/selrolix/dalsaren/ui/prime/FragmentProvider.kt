/*
 * Function object that returns the same fragment instance on every call.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
