/*
 * Carries the personalized-recommendation flag, mapped by Gson to the JSON key
 * personalized_recommend.
 */
package com.selrolix.dalsaren.ui.settings.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

@Keep
data class PrivacySettings(
  @SerializedName("personalized_recommend")
  val personalizedRecommend: Boolean,
) : BaseModel()
