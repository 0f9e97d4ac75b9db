/*
 * Parcelable arguments holding an ident string and a type that defaults to 0.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RankFragmentArgs(val ident: String, val type: Int = 0) : Parcelable
