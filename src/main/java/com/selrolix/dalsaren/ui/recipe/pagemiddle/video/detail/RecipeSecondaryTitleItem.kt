/*
 * List item for a section heading, holding a title plus an optional subtitle, extras Bundle and
 * activity class.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.app.Activity
import android.os.Bundle

data class RecipeSecondaryTitleItem(
    val title: String,
    val subtitle: String = "",
    val extras: Bundle? = null,
    val targetActivity: Class<out Activity>? = null
) : RecipeAdapterItem()
