/*
 * Starts one recipe-comment request per subscription. subscribe takes the recipe API from
 * bannerModel, passes the stored query values, and enqueues a RecipeCommentCallback that holds
 * this source and the emitter. It returns before any result arrives.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.recipe.RecipeComment;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RecipeCommentSource<T> implements ObservableOnSubscribe<T> {
    @Override
    public final void subscribe(ObservableEmitter<T> emitter) {
        BannerModel.getRecipeApi(bannerModel).getRecipeComments(recipeId, sortOrder, page, pageSize)
                .enqueue(new RecipeCommentCallback(this, emitter));
    }

    public final BannerModel bannerModel;

    public final String recipeId;

    public final String sortOrder;

    public final String page;

    public final String pageSize;

    /**
     * str becomes recipeId and str2 becomes sortOrder; all four strings reach the request
     * unchanged.
     */
    public RecipeCommentSource(BannerModel bannerModel, String str, String str2, String page, String pageSize) {
        this.bannerModel = bannerModel;
        this.recipeId = str;
        this.sortOrder = str2;
        this.page = page;
        this.pageSize = pageSize;
    }
}
