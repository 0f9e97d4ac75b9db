/*
 * Event carrying the clicked item's recipe id, which may be null.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.history

data class OnClickItemEvent(val recipeId: String?)
