/*
 * Describes a jump row: label text, the activity class to open, and extras copied into the launch
 * intent.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.app.Activity
import android.os.Bundle

data class RecipeActivityJumperItem(
    val content: String?,
    val target: Class<out Activity>?,
    val args: Bundle?
) : RecipeAdapterItem()
