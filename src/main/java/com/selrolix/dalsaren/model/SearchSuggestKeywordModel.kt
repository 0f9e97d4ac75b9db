/*
 * Holds a search suggestion's query and display text, with equality and hashing both built from
 * the two fields, so suggestions that differ in either field are distinct.
 */
package com.selrolix.dalsaren.model

data class SearchSuggestKeywordModel(val query: String, val text: String) {
    override fun toString(): String {
        return "SearchSuggestKeywordModel(query=$query, text=$text)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchSuggestKeywordModel) return false

        if (query != other.query) return false
        if (text != other.text) return false

        return true
    }

    /**
     * Combines the field hashes in the same order that equals compares them, so equal models
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }


    companion object {
        private const val TAG = "SearchSuggestKeywordModel"
    }
}
