/*
 * Feed entry that hands its shared fields to BaseFeed and carries a single ApiRecipe as its data.
 */
package com.selrolix.dalsaren.model.home

import com.selrolix.dalsaren.model.recipe.ApiRecipe

class RecipeFeed(
    createTime: String,
    releaseTime: String,
    updateTime: String,
    id: String,
    type: Int,
    val data: ApiRecipe,
) : BaseFeed(
    createTime,
    releaseTime,
    updateTime,
    id,
    type,
)
