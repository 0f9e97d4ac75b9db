/*
 * Builds a Mavericks view model with PageVideoState as its state type, from a fragment and two
 * view-model classes given up front.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import unnamed.ea0
import unnamed.gd
import unnamed.nj
import unnamed.qv0

internal class FragmentViewModelProvider(
    val viewModelClass: KClass<*>,
    val fragment: Fragment,
    val inlinedViewModelClass: KClass<*>
) : Function1<qv0, MavericksViewModel<PageVideoState>> {
    override fun invoke(viewModelContext: qv0): MavericksViewModel<PageVideoState> {
        // Hands nj.a both view-model classes, the state class, an ea0 built from the host
        // activity, gd.d(fragment) and the fragment, and the incoming qv0. requireActivity throws
        // if the fragment is detached.
        return nj.a(
            inlinedViewModelClass,
            viewModelClass.java,
            PageVideoState::class.java,
            ea0(
                fragment.requireActivity(),
                gd.d(fragment),
                fragment
            ),
            viewModelContext
        )
    }
}
