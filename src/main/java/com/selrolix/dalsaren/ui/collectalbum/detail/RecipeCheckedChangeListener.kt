/*
 * Forwards a recipe checkbox toggle to updateChecked on the view model from viewModelOf, recording
 * the new state under the item's id.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.widget.CompoundButton
import com.selrolix.dalsaren.ui.main.profile.collect.CollectItem

class RecipeCheckedChangeListener(
    private val item: CollectItem,
    private val builder: RecipesEpoxyBuilder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        builder.f.viewModelOf().updateChecked(item.id, isChecked)
    }
}
