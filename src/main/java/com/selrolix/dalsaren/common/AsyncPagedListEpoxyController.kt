/*
 * A paged Epoxy controller that passes the main-thread handler and an async background handler to
 * the paging base class. It delegates each item model to a callback and prepends models from a
 * second callback. It exposes a replaceable span-size lookup.
 */
package com.selrolix.dalsaren.common

import androidx.recyclerview.widget.GridLayoutManager.DefaultSpanSizeLookup
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController

class AsyncPagedListEpoxyController<T : Any>(
    private var lookup: SpanSizeLookup = DefaultSpanSizeLookup(),
    private val buildModelsCallback: (Int, T?) -> EpoxyModel<*>,
    private val addInterceptModelsCallback: (Boolean) -> List<EpoxyModel<*>>
) : PagedListEpoxyController<T>(
    EpoxyAsyncUtil.MAIN_THREAD_HANDLER, EpoxyAsyncUtil.getAsyncBackgroundHandler()
) {

    override fun addModels(models: List<EpoxyModel<*>>) {
        // The callback is told whether the page produced no models, so it can return different
        // leading models for an empty list; its models come first.
        super.addModels(addInterceptModelsCallback(models.isEmpty()) + models)
    }

    override fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*> {
        return buildModelsCallback(currentPosition, item)
    }

    override fun getSpanSizeLookup(): SpanSizeLookup {
        return lookup
    }

    fun setLookup(lookup: SpanSizeLookup) {
        this.lookup = lookup
    }
}
