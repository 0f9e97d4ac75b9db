/*
 * Starts one note-comment request per subscription. subscribe takes the recipe API from
 * bannerModel, passes the stored query values, and enqueues a NoteCommentCallback that holds this
 * source and the emitter. It returns before any result arrives.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.recipe.NoteComment;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class NoteCommentSource<T> implements ObservableOnSubscribe<T> {
    @Override
    public final void subscribe(ObservableEmitter<T> emitter) {
        BannerModel.getRecipeApi(bannerModel).getNoteComments(targetId, sortOrder, page, pageSize)
                .enqueue(new NoteCommentCallback(this, emitter));
    }

    public final BannerModel bannerModel;

    public final String targetId;

    public final String sortOrder;

    public final String page;

    public final String pageSize;

    /**
     * str becomes targetId and str2 becomes sortOrder; all four strings reach the request
     * unchanged.
     */
    public NoteCommentSource(BannerModel bannerModel, String str, String str2, String page, String pageSize) {
        this.bannerModel = bannerModel;
        this.targetId = str;
        this.sortOrder = str2;
        this.page = page;
        this.pageSize = pageSize;
    }
}
