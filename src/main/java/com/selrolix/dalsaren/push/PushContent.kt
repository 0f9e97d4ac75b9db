/*
 * Holds the parsed push payload; pt defaults to -1, which the service treats as having no push
 * type.
 */
package com.selrolix.dalsaren.push

import android.os.Parcelable
import com.selrolix.dalsaren.model.BaseModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushContent(
    val l: String = "",
    val body: String = "",
    val pt: Int = -1,
    val title: String = ""
) : BaseModel(), Parcelable
