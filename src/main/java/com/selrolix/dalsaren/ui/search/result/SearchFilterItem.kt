/*
 * Holds a search filter entry read by Gson, with the JSON key user_type mapped to userType.
 */
package com.selrolix.dalsaren.ui.search.result

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class SearchFilterItem(
    val name: String,
    @SerializedName("user_type") val userType: String
) : BaseModel() {

    /**
     * True only when userType is exactly "2". "1" or any other value gives false.
     */
    val isPrime: Boolean
        get() = userType == PRIME

    private companion object {
        const val PRIME = "2"

        @Suppress("unused")
        const val COMMON = "1"
    }
}
