/*
 * Event type constructed from a pinned recipe and a Boolean pin state.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import com.selrolix.dalsaren.model.recipe.PinRecipe

class OnPinChangeEvent(recipe: PinRecipe, pin: Boolean) {
}
