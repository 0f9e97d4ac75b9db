/*
 * Removes the current user's favorite-recipe record from the local database and then removes a
 * badge number.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sqlitedb.getLCDataBase

suspend fun deleteFavRecipeRecord() {
    // Nothing here catches exceptions, unlike in addFavRecipeRecord, so database or badge errors
    // reach the caller.
    val factDao = getLCDataBase().favoriteRecipeDao()
    val favoriteRecipe = FavoriteRecipe(
        userId = UserRegistry.instance.userId,
        startTime = System.currentTimeMillis()
    )
    factDao.deleteRecord(favoriteRecipe)
    // Reached only if deleteRecord did not throw.
    BadgeNumberTreeManager.instance.removeBadgeNumber(BadgeNumber(327681, 1))
}
