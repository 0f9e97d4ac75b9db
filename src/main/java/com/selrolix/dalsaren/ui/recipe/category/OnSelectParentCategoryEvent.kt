/*
 * Holds an index and a from value, which defaults to 0 when omitted.
 */
package com.selrolix.dalsaren.ui.recipe.category

import com.selrolix.dalsaren.model.BaseModel

data class OnSelectParentCategoryEvent(
    val index: Int,
    val from: Int = 0,
) : BaseModel()
