/*
 * Builds a Mavericks view model with PrimeState as its state class, owned through a
 * FragmentViewModelOwner built from the fragment's activity, its arguments and the fragment
 * itself.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.selrolix.dalsaren.ui.prime.state.PrimeState
import kotlin.reflect.KClass
import unnamed.FragmentViewModelOwner
import unnamed.ViewModelContext
import unnamed.createViewModel
import unnamed.fragmentArgs

/**
 * 创建 ViewModel 时使用的组件
 */
class PrimeStateViewModelFactory<VM : MavericksViewModel<S>, S : MavericksState>(
    @JvmField val viewModelClass: KClass<VM>,
    @JvmField val fragment: Fragment,
    @JvmField val viewModelClassInlined: KClass<VM>
) : (ViewModelContext) -> VM {

    /**
     * requireActivity throws if the fragment is not attached, so this works only while the
     * fragment is attached to an activity.
     */
    override fun invoke(viewModelContext: ViewModelContext): VM {

        return createViewModel(
            viewModelClassInlined,
            viewModelClass.java,
            PrimeState::class.java,
            FragmentViewModelOwner(
                fragment.requireActivity(),
                fragmentArgs(fragment),
                fragment
            ),
            viewModelContext
        )
    }
}
