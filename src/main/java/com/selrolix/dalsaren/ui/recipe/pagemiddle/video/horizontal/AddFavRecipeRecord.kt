/*
 * Stores a favorite-recipe entry for the current user in the local database and then updates a
 * badge number.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.persistence.sqlitedb.getLCDataBase

suspend fun addFavRecipeRecord() {
    // Any exception from the database lookup, the insert or the badge update is caught and
    // ignored, so callers never see a failure.
    try {
        val factDao = getLCDataBase().favoriteRecipeDao()
        val favoriteRecipe = FavoriteRecipe(
            userId = UserRegistry2.instance.getUserId(),
            startTime = System.currentTimeMillis()
        )
        factDao.addRecord(favoriteRecipe)
        // Runs only if addRecord returns without throwing, so a failed insert leaves the badge as
        // it was.
        BadgeNumberTreeManager.instance.update(BadgeNumber(327681, 1))
    } catch (_: Exception) {
    }
}
