/*
 * Row model for a jumper row: label, optional activity class and extras.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.app.Activity
import android.os.Bundle

data class RecipeActivityJumperItem(
    val content: String, val target: Class<out Activity>?, val args: Bundle?
) : RecipeAdapterItem()
