/*
 * Holds the recipe search screen's state: the recipes found so far, the paging cursor, the search
 * key and the async request whose result pairs a recipe list with a string.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.draberia.dalsaren.common.core.LanfanState
import com.selrolix.dalsaren.model.recipe.Recipe

data class AssociatedRecipeState(val searchResultList: List<Recipe> = listOf(),val searchCursor:String = "",val searchKey:String = "",val searchRequest:Async<Pair<List<Recipe>,String>> = Uninitialized):LanfanState(){
    //有更多搜索结果
    fun hasNext():Boolean = searchCursor.isNotEmpty()
}
