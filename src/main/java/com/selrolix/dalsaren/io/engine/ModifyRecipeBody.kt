/*
 * Data holder pairing an optional album id with an optional list of recipe ids, extending
 * BaseModel.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.model.BaseModel

data class ModifyRecipeBody(val collect_album_id: String?, val recipe_ids: List<Int>?) : BaseModel() {
}
