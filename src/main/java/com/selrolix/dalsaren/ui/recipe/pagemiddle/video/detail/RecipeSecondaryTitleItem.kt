package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.app.Activity
import android.os.Bundle

/**
 * Equality compares args by Bundle reference, because Bundle does not override equals.
 */
data class RecipeSecondaryTitleItem(
    val name: String,
    val secName: String = "",
    val args: Bundle? = null,
    val target: Class<out Activity>? = null
) : RecipeAdapterItem()
