package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.app.Activity
import android.os.Bundle

/**
 * Special Item to jump another Activity.
 */
data class RecipeActivityJumperItem(
    val content: String,
    val target: Class<out Activity>?,
    val args: Bundle?
) : RecipeAdapterItem()
