/*
 * Carries the id of a clicked recipe, which may be null.
 */
package com.selrolix.dalsaren.ui.main.history

data class OnClickItemEvent(val recipeId: String?)
