/*
 * A long press enters edit mode only if it is not already on, and always consumes the event.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.view.View

class RecipeLongClickListener(val builder: RecipesEpoxyBuilder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (builder.f.viewModelOf().isEditMode == false) {
            builder.f.viewModelOf().enterEditMode(1)
        }
        return true
    }
}
