/*
 * Reads the current user's small square avatar URL on the IO dispatcher, returning an empty string
 * when any link is null.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAvatarUrl(): String =
    withContext(Dispatchers.IO) {
        UserRegistry.getCurrentUser()?.image?.squareSmallRes ?: ""
    }
