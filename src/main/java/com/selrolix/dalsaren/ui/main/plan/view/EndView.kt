/*
 * Declares an Epoxy model with an empty holder, so it binds no data and sets no views.
 */
package com.selrolix.dalsaren.ui.main.plan.view

import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder

@EpoxyModelClass
abstract class EndView : BaseModelWithHolder<EndView.Holder>() {

    class Holder : BaseHolder()
}
