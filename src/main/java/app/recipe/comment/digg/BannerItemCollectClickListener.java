/*
 * Exposes the request property of RecipeCommentState as a Kotlin KProperty1 through one shared
 * instance. Code that takes a property reference can read that field from a state object.
 */
package app.recipe.comment.digg;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

public final class BannerItemCollectClickListener extends kotlin.jvm.internal.PropertyReference1Impl {
    public static final kotlin.reflect.KProperty1 INSTANCE = new BannerItemCollectClickListener();

    @Override
    public Object get(Object receiver) {
        // Any receiver that is not a RecipeCommentState causes a ClassCastException.
        return ((RecipeCommentState) receiver).getRequest();
    }

    @Override
    public String getName() {
        return "request";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.Kkkkkkkk(RecipeCommentState.class);
    }

    @Override
    public String getSignature() {
        return "getRequest()Lcom/airbnb/mvrx/Async;";
    }
}
