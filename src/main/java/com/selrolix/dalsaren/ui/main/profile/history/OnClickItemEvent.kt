/*
 * Event posted on the bus with a tapped recipe's id, possibly null.
 */
package com.selrolix.dalsaren.ui.main.profile.history

data class OnClickItemEvent(val recipeId: String?)
