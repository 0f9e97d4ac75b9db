/*
 * Exposes the postCommentRequest property of RecipeCommentState as a Kotlin KProperty1. Callers
 * can read that field from a state object through one shared instance.
 */
package app.recipe.comment.digg;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

public final class AssociatedRecipeUpdater extends kotlin.jvm.internal.PropertyReference1Impl {
    public static final kotlin.reflect.KProperty1 INSTANCE = new AssociatedRecipeUpdater();

    public AssociatedRecipeUpdater() {
        // The owner, name and signature passed to the superclass here match the values that the
        // overrides below return.
        super(kotlin.jvm.internal.Reflection.Kkkkkkkk(RecipeCommentState.class), "postCommentRequest",
                "getPostCommentRequest()Lcom/airbnb/mvrx/Async;");
    }

    @Override
    public Object get(Object receiver) {
        // The cast is unchecked, so any receiver that is not a RecipeCommentState throws
        // ClassCastException.
        return ((RecipeCommentState) receiver).getPostCommentRequest();
    }

    @Override
    public String getName() {
        return "postCommentRequest";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.Kkkkkkkk(RecipeCommentState.class);
    }

    @Override
    public String getSignature() {
        return "getPostCommentRequest()Lcom/airbnb/mvrx/Async;";
    }
}
