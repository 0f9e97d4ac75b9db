/*
 * Creates an AsyncPagedListEpoxyController with the default span-size lookup, passing the
 * intercept and item-model callbacks through by name.
 */
package com.selrolix.dalsaren.common

import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyModel

fun <T : Any> Fragment.createAsyncPagedListController(
    addInterceptModelsCallback: (Boolean) -> List<EpoxyModel<*>>,
    buildModelCallback: (Int, T?) -> EpoxyModel<*>
): AsyncPagedListEpoxyController<T> =
    AsyncPagedListEpoxyController(buildModelsCallback = buildModelCallback, addInterceptModelsCallback = addInterceptModelsCallback)
