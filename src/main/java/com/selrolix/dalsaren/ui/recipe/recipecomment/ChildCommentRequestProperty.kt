/*
 * Exposes RecipeCommentState.childCommentRequest as a property-reference object, so code expecting
 * a one-argument property can read that Async field.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

object ChildCommentRequestProperty : PropertyReference1() {
    /**
     * Any receiver that is not a RecipeCommentState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as RecipeCommentState).childCommentRequest
    override fun getName(): String = "childCommentRequest"

    override fun getSignature(): String = "getChildCommentRequest()Lcom/airbnb/mvrx/Async;"

    override fun getOwner(): KDeclarationContainer? = RecipeCommentState::class
}
