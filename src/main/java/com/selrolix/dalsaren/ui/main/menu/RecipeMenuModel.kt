/*
 * Models the entries of a menu feed as a sealed type. An entry is either an ItemModel, a menu
 * mapped by Gson together with its recipe items, or a TintModel. Both carry darkLong, and
 * updateDark returns a new instance with that counter raised. Because the types are data classes,
 * the new instance no longer equals the old one even when every other field is the same.
 */
package com.selrolix.dalsaren.ui.main.menu

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.model.recipe.Recipe

@Keep
sealed class RecipeMenuModel {
    /**
     * A counter held by every variant; it takes part in data-class equals, so changing it alone
     * makes two instances unequal.
     */
    abstract val darkLong: Long

    data class ItemModel(
        @SerializedName(value = "calories") val calories: Int,
        @SerializedName(value = "create_time") val createTime: String?,
        @SerializedName(value = "date") val date: String,
        @SerializedName(value = "display_date") val displayDate: String,
        @SerializedName(value = "id") val id: Int,
        @SerializedName(value = "items") val items: List<Item>,
        @SerializedName(value = "message") val message: String,
        @SerializedName(value = "name") val name: String,
        @SerializedName(value = "name_adj") val nameAdj: String,
        @SerializedName(value = "release_time") val releaseTime: String?,
        @SerializedName(value = "status") val status: Int,
        @SerializedName(value = "tag") val tag: String?,
        @SerializedName(value = "time_consuming") val timeConsuming: Int,
        @SerializedName(value = "update_time") val updateTime: String?,
        @SerializedName(value = "unlocked") val unlocked: Boolean,
        @Expose override val darkLong: Long
    ) : RecipeMenuModel() {

        data class Item(
            @SerializedName(value = "id") val id: Int,
            @SerializedName(value = "index") val index: Int,
            @SerializedName(value = "label") val label: String,
            @SerializedName(value = "menu_id") val menuId: Int,
            @SerializedName(value = "recipe") val recipe: Recipe,
            @SerializedName(value = "recipe_id") val recipeId: Int,
            @Expose val unlocked: Boolean,
            @Expose val darkLong: Long,
            @Expose val updateSize: Long
        )
    }

    /**
     * TintModel starts at Long.MIN_VALUE, so one updateDark call gives Long.MIN_VALUE + 1.
     */
    data class TintModel(override val darkLong: Long = Long.MIN_VALUE) : RecipeMenuModel()


    // Returns a copy whose darkLong, and that of every item, is incremented by one.
    fun updateDark(): RecipeMenuModel {
        /**
         * The smart cast gives access to ItemModel.copy; the sealed class has only one other
         * subclass, so the else branch rebuilds a TintModel. Long addition wraps, so
         * Long.MAX_VALUE becomes Long.MIN_VALUE.
         */
        return if (this is ItemModel) {
            // The copy is shallow: items becomes a new list in the same order, but each Item's
            // recipe is shared with the original.
            copy(
                items = items.map { it.copy(darkLong = it.darkLong + 1) },
                darkLong = darkLong + 1
            )
        } else {
            TintModel(darkLong + 1)
        }
    }
}
