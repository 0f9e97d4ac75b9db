/*
 * Holds one payment option: a remote icon, an identifier, a label and a selection flag that
 * defaults to false.
 */
package com.selrolix.dalsaren.ui.prime.model

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic

data class PayChannel(
    val icon: RemotePic,
    val ident: String,
    val text: String,
    val select: Boolean = false,
) : BaseModel()
