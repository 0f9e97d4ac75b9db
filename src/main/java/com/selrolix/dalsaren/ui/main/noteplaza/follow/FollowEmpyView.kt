/*
 * Declares an Epoxy model whose holder adds no view lookups or binding of its own.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder

abstract class FollowEmpyView : EpoxyModelWithHolder<FollowEmpyView.Holder>(){

    class Holder : BaseHolder(){

    }
}
