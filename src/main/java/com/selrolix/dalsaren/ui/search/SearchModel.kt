/*
 * Describes one search section with start and end labels, its tags and a type string; the
 * companion holds the type values.
 */
package com.selrolix.dalsaren.ui.search

import com.selrolix.dalsaren.model.BaseModel

data class SearchModel(
    val startText: String,
    val endText: String,
    val tags: List<SearchTag>,
    val type: String,
    val darkValue: Long = Long.MIN_VALUE,
) : BaseModel() {
    /**
     * adText defaults to text, so both hold the same string unless adText is given.
     */
    data class SearchTag(
        val text: String,
        val adText: String = text,
    ) : BaseModel()

    companion object {
        const val HOT = "hot"
        const val ALL_CATEGORY = "all_category"
        const val CATEGORY = "category"
        const val HISTORY = "history"
    }
}
