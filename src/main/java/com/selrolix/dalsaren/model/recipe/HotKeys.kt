/*
 * Wraps a list of keyword strings in a nested content object.
 */
package com.selrolix.dalsaren.model.recipe

data class HotKeys(
    val content: ContentData
) {
    @Suppress("UNUSED")
    data class ContentData(val keywords: List<String>)
}
