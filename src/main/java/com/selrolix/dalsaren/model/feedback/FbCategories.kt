/*
 * A feedback category with an id and name; isCheck is mutable selection state that defaults to
 * false.
 */
package com.selrolix.dalsaren.model.feedback

import com.selrolix.dalsaren.model.BaseModel

data class FbCategories(
    val id: Int,
    val name: String,
    var isCheck: Boolean = false
) : BaseModel()
