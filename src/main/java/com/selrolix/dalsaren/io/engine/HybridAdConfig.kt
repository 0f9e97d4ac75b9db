/*
 * A single display time for a hybrid ad, read from display_time and defaulting to zero.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.BaseModel

data class HybridAdConfig(

    @SerializedName("display_time")
    val displayTime: Int = 0,
): BaseModel()
