/*
 * One suggestion row: its type, the typed input key and the text shown.
 */
package com.selrolix.dalsaren.ui.search.suggestion

import com.selrolix.dalsaren.model.BaseModel

class SearchSuggestionModel(val type: Int, val inputKey: String, val text: String) : BaseModel() {
    companion object {
        const val TYPE_SEARCH_DIRECT = 0
        const val TYPE_SEARCH_SUGGESTION = 1
    }
}
