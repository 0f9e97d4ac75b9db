/*
 * Holds one recipe's stored fields, all nullable except collected, and turns them into a Recipe on
 * demand. The no-argument constructor gives a blank starting instance. toRecipe is the only path
 * from this class to Recipe.
 */
package com.selrolix.dalsaren.model.recipe

import com.selrolix.dalsaren.model.PicVideo
import com.selrolix.dalsaren.model.RemotePic

class DbRecipe(
    var id: String?,
    var name: String?,
    var nameAdj: String?,
    var image: RemotePic?,
    var vodVideo: PicVideo?,
    var vodVideoSquare: PicVideo?,
    var desc: String?,
    var score: String?,
    var timeConsumption: String?,
    var difficulty: String?,
    var createTime: String?,
    var tips: String?,
    var steps: List<Step>?,
    var ingGroups: List<IngredientGroup>?,
    var url: String?,
    val collected: Boolean
) {
    /**
     * Sets id and name to empty strings, every other nullable field to null, and collected to
     * false.
     */
    constructor() : this(
        "",
        "",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
    )

    /**
     * Puts an empty string before the fields and two nulls after them, keeping the fields in
     * declaration order; since most are nullable Strings, a swapped argument would still compile.
     */
    fun toRecipe() = Recipe(
        "",
        id, name, nameAdj, image, vodVideo, vodVideoSquare, desc, score,
        timeConsumption, difficulty, createTime, tips, steps, ingGroups, url, collected, null, null
    )
}
