/*
 * Bundles the arguments for opening a recipe video page into a Parcelable, so they can travel in a
 * Bundle or Intent; only recipeId has no default.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class VideoArgs constructor(val recipeId: String,
                            val recipeImageUrl:String="",
                            val recipeList:List<RecipeVideoModel> = emptyList(),
                            val isList: Boolean = false,
                            val cursor:String? = null,
                            val flowId:String = "-1" ,
                            val from:String = "",
                            val searchKey:String = "",
                            val transitionType:Int = 2,
                            private var isHideBoard: Boolean = false
):Parcelable
