/*
 * Parcelable args that carry the recipe id into DiscoveryParentFragment.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class DiscoveryParentFragmentArgs(
    val recipeId: String
) : Parcelable
