package com.selrolix.dalsaren.ui.search.collect

import com.selrolix.dalsaren.model.BaseModel

/**
 * One category of a collect category group; the tag list shows and searches by its name.
 */
data class CollectCategory(
    val name: String
) : BaseModel()
