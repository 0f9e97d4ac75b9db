/*
 * Plain dish record holding an id, a name and an optional remote image.
 */
package com.selrolix.dalsaren.model.dish

import com.selrolix.dalsaren.model.RemotePic

data class Dish(
    val id: String,
    val name: String,
    val image: RemotePic?
)
