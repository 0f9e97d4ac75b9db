/*
 * Follows the same flow as RecipeCommentSource, but calls getRecipeCommentsByTarget and hands
 * results to a RecipeCommentCallbackAlt built with this source and the emitter. subscribe only
 * enqueues the call and returns, so signals arrive later.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.recipe.RecipeComment;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RecipeCommentSourceAlt<T> implements ObservableOnSubscribe<T> {
    @Override
    public final void subscribe(ObservableEmitter<T> emitter) {
        BannerModel.getRecipeApi(bannerModel).getRecipeCommentsByTarget(targetId, sortOrder, page, pageSize)
                .enqueue(new RecipeCommentCallbackAlt(this, emitter));
    }

    public final BannerModel bannerModel;

    public final String targetId;

    public final String sortOrder;

    public final String page;

    public final String pageSize;

    /**
     * str becomes targetId and str2 becomes sortOrder; the strings are passed to the request as
     * given.
     */
    public RecipeCommentSourceAlt(BannerModel bannerModel, String str, String str2, String page, String pageSize) {
        this.bannerModel = bannerModel;
        this.targetId = str;
        this.sortOrder = str2;
        this.page = page;
        this.pageSize = pageSize;
    }
}
