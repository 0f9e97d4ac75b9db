/*
 * Makes a new Epoxy visibility tracker on every call and never shares one instance.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.airbnb.epoxy.EpoxyVisibilityTracker as VisibilityTracker

internal object VisibilityTrackerProvider : () -> VisibilityTracker {
    override fun invoke(): VisibilityTracker {
        return VisibilityTracker()
    }
}
