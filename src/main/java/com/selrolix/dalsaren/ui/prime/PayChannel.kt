/*
 * Holds one payment option's remote icon, identifier and display text.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.RemotePic

data class PayChannel(
    val icon: RemotePic,
    val ident: String,
    val text: String
): BaseModel()
