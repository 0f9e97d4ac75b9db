/*
 * Opens the prime screen only when checkLogin returns true. It passes the fragment's arg id and
 * name with the source label "home-tab".
 */
package com.selrolix.dalsaren.ui.main.flow

import android.view.View
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.user.checkLogin

class OpenPrimeClick(private val fragment: FlowFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        if (checkLogin()) {
            fragment.startActivity(
                PrimeActivity.createIntent(
                    fragment.requireContext(),
                    PrimeActivity.PrimeArg("home-tab", fragment.arg.id, fragment.arg.name)
                )
            )
        }
    }
}
