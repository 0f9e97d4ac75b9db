package com.selrolix.dalsaren.ui.recipe.notecomment

import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import kotlinx.coroutines.CoroutineScope

// Small square avatar of the current user, or an empty string when there is none.
suspend fun CoroutineScope.loadUserAvatar () : String{
    val currentUser = UserRegistry.getCurrentUser()
    // A null user, image or resource each fall back to the empty string.
    return currentUser?.image?.squareSmallRes ?:""
}
