/*
 * Holds a named list of collect categories, with darkValue defaulting to Long.MIN_VALUE.
 */
package com.selrolix.dalsaren.ui.search.collect

import com.selrolix.dalsaren.model.BaseModel

data class CollectCategoryGroup(
    val name: String,
    val categories: List<CollectCategory>,
    val darkValue: Long = Long.MIN_VALUE
) : BaseModel()
