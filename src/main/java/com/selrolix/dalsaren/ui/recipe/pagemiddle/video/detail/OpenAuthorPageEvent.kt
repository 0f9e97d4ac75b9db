/*
 * Wraps a single AuthorItem as this event's only data field.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

data class OpenAuthorPageEvent(val data: AuthorItem)
