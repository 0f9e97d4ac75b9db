/*
 * Holds one saved search text and when it was created, in epoch milliseconds.
 */
package com.selrolix.dalsaren.model.recipe

data class SearchHistory(
    val text: String,
    val creationTimeMillis: Long
)
