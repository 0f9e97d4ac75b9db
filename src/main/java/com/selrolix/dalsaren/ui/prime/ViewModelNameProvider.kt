/*
 * Returns the fully qualified Java class name of the given view model class each time it is
 * invoked.
 */
package com.selrolix.dalsaren.ui.prime

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass

class ViewModelNameProvider<VM : MavericksViewModel<S>, S : MavericksState>(
    @JvmField val viewModelClass: KClass<VM>
) : () -> String {

    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
