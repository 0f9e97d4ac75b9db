package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

/**
 * Event to open the author's page.
 */
data class OpenAuthorPageEvent(val data: AuthorItem)
