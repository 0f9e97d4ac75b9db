/*
 * Carries one row's data: the users, the recipe thumbnail, name and id, and a watchType used for
 * tracking.
 */
package com.selrolix.dalsaren.ui.main.notification

import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.user.User

class NotificationRecipeCommentDiggedItem(
    val diggedUsers: List<User>,
    val recipeImage: RemotePic?,
    val recipeName: String,
    val recipeId: String,
    val watchType: Int
) : NotificationAdapterItem()
