/*
 * Recipe adapter item that needs only a name; secName defaults to empty, and the Bundle and
 * Activity class default to null.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.app.Activity
import android.os.Bundle

data class RecipeSecondaryTitleItem(
    val name:String,
    val secName:String="",
    val args: Bundle?=null,
    val target:Class<out Activity>?=null,
):RecipeAdapterItem()
