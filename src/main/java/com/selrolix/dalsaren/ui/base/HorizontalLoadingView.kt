/*
 * Epoxy model that shows the horizontal loading layout. Its holder only binds the item view
 * through BaseHolder and binds no data.
 */
package com.selrolix.dalsaren.ui.base

import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.R

@EpoxyModelClass(layout = R.layout.common_view_horizontal_loading_view)
abstract class HorizontalLoadingView : EpoxyModelWithHolder<HorizontalLoadingView.Holder>() {

  class Holder : BaseHolder() {
    override fun bindView(itemView: View) {
      super.bindView(itemView)
    }
  }
}
