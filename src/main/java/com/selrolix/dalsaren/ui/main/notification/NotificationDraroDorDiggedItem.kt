/*
 * Holds the data for one note-liked notification row: the total like count, the listed likers, an
 * optional recipe and the liked note.
 */
package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User

class NotificationDraroDorDiggedItem(
        val diggs: Int,
        val diggedUsers: List<User>,
        val recipe: ApiRecipe?,
        val note: DraroDor
) : NotificationAdapterItem()
