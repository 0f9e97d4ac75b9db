package com.app.recipes.common.thirdparty

import app.base2.Quadruple
import app.comment.source.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecipeItem(
    private val key: String,
    private val callback: (Quadruple<Nothing?, String, String, String>)->Unit
) {

    /** Fetches the pair for [key] off the caller's dispatcher and hands it to [callback]. */
    suspend fun CoroutineScope.invoke() {
        withContext(Dispatchers.IO) {
            val pair = UserRepository.getInstance().fetchPair(key)
            // Runs on Dispatchers.IO, not the caller's dispatcher; the first slot is always null
            // and the last always empty.
            callback(Quadruple(null, pair.first, pair.second, ""))
        }
    }
}
