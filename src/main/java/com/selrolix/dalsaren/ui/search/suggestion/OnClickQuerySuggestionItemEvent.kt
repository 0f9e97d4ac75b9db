/*
 * Event carrying the text of a tapped query suggestion row.
 */
package com.selrolix.dalsaren.ui.search.suggestion

data class OnClickQuerySuggestionItemEvent(val key: String)
