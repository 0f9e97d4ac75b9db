/*
 * Payload for a digg notification on a DraroDor note: the note, an optional recipe, the digg count
 * and a sample of users who digged.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User

data class DraroDorDiggedNotificationContent(
    @SerializedName("note")
    val note: DraroDor,
    @SerializedName("recipe")
    val recipe: ApiRecipe?,
    @SerializedName("n_diggs")
    val nDiggs: Int,
    @SerializedName("sample_digged_users")
    val sampleDiggedUsers: List<User>
) : NotificationContent()
