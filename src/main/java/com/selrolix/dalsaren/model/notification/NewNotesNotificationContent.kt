/*
 * Names one recipe and the DraroDor entries listed under the JSON key notes.
 */
package com.selrolix.dalsaren.model.notification

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.DraroDor

data class NewNotesNotificationContent(@SerializedName("recipe") val recipe: ApiRecipe,
                                       @SerializedName("notes") val notes: List<DraroDor>) : NotificationContent()
