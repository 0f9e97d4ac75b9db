/*
 * Links Mavericks view models to Epoxy. simpleController rebuilds the models from the view model's
 * current state, and getFragmentArg reads a fragment's Parcelable argument during view-model
 * creation.
 */
package com.draberia.dalsaren.common.core

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState

fun <S : MavericksState, A : LcViewModel<S>> Fragment.simpleController(
    model: A,
    lookup: GridLayoutManager.SpanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup(),
    buildModels: EpoxyController.(S) -> Unit
): BaseEpoxyController = BaseEpoxyController(lookup) {
    // Skips this build when the fragment has no view or is being removed.
    if (view == null || isRemoving) return@BaseEpoxyController
    withState(model) { state ->
        (this@BaseEpoxyController as EpoxyController).buildModels(state)
    }
}
@Throws(IllegalAccessException::class)
fun <T : Parcelable> ViewModelContext.getFragmentArg(): T {
    // A context that is not fragment-backed fails this cast, and a fragment without arguments
    // throws IllegalAccessException.
    val fragment = this as FragmentViewModelContext

    val parent: Fragment = fragment.fragment
    val args: Bundle = parent.arguments ?: throw IllegalAccessException()

    // The cast to T is unchecked, so a wrong type fails only where the result is used.
    return args.get("mavericks:arg") as T
}
