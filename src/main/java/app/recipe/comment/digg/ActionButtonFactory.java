/*
 * Exposes the childCommentRequest property of RecipeCommentState as a Kotlin KProperty1. Code that
 * takes a property reference can read that field from a state object through one shared instance.
 */
package app.recipe.comment.digg;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

public final class ActionButtonFactory extends kotlin.jvm.internal.PropertyReference1 {
    public static final kotlin.reflect.KProperty1 INSTANCE = new ActionButtonFactory();

    @Override
    public Object get(Object receiver) {
        // The cast is unchecked, so any receiver that is not a RecipeCommentState throws
        // ClassCastException.
        return ((RecipeCommentState) receiver).getChildCommentRequest();
    }

    @Override
    public String getName() {
        return "childCommentRequest";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.Kkkkkkkk(RecipeCommentState.class);
    }

    @Override
    public String getSignature() {
        return "getChildCommentRequest()Lcom/airbnb/mvrx/Async;";
    }
}
