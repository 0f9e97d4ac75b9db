/*
 * Banner text parsed from JSON: button_text fills btnText, and text fills text.
 */
package com.selrolix.dalsaren.model.user

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class UserHomePagePrimeBanner(
    @SerializedName("button_text")
    val btnText: String,
    val text: String
) : BaseModel()
