/*
 * Sealed item type for the all-category list: a tag entry or a section title.
 */
package com.selrolix.dalsaren.ui.recipe.category

sealed class AllCategoryModel {
    /**
     * When darkValue is not given, it is Long.MIN_VALUE.
     */
    data class AllCategoryTagModel(
        val id: String,
        val name: String,
        val darkValue: Long = Long.MIN_VALUE,
    ) : AllCategoryModel()

    data class AllCategoryTitleModel(
        val name: String,
        val id: String,
    ) : AllCategoryModel()

}
