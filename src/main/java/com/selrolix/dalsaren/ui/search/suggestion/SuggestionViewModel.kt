/*
 * Holds two separate string values, the search keyword and the suggestion keyword, each written
 * through its own setter and exposed read-only as LiveData.
 */
package com.selrolix.dalsaren.ui.search.suggestion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ui.BaseViewModel

class SuggestionViewModel : BaseViewModel() {
    private val _searchKeyword = MutableLiveData<String>()
    val searchKeywordData: LiveData<String> = _searchKeyword

    fun setSearchKeyword(keyword: String) {
        // Setting value directly means callers must be on the main thread.
        this._searchKeyword.value = keyword
    }

    private val _suggestionKeyword = MutableLiveData<String>()
    val suggestionKeywordData: LiveData<String> = _suggestionKeyword

    fun setSuggestionKeyword(keyword: String) {
        this._suggestionKeyword.value= keyword
    }
}
