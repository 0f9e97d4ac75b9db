/*
 * Exposes RecipeCommentState.request as a property-reference object, so code expecting a
 * one-argument property can read that Async field.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

object RequestProperty : PropertyReference1() {
    /**
     * Any receiver that is not a RecipeCommentState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as RecipeCommentState).request
    override fun getName(): String = "request"

    override fun getSignature(): String = "getRequest()Lcom/airbnb/mvrx/Async;"

    override fun getOwner(): KDeclarationContainer? = RecipeCommentState::class
}
