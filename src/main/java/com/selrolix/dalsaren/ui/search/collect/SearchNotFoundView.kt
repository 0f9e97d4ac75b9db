/*
 * Abstract Epoxy model whose nested holder type adds nothing to BaseHolder, so the holder exposes
 * only what BaseHolder provides.
 */
package com.selrolix.dalsaren.ui.search.collect

import android.annotation.SuppressLint
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder

@SuppressLint("NonConstantResourceId")
abstract class SearchNotFoundView : EpoxyModelWithHolder<SearchNotFoundView.ViewHolder>() {

    class ViewHolder : BaseHolder() {
    }
}
