/*
 * Follows the same request flow as NoteCommentSource, but calls getNoteCommentsByTarget and hands
 * results to a NoteCommentObserver built with this source and the emitter. subscribe only enqueues
 * the call and returns, so signals arrive later.
 */
package app.comment.source;

import com.selrolix.dalsaren.model.recipe.NoteComment;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class NoteCommentSourceAlt<T> implements ObservableOnSubscribe<T> {
    @Override
    public final void subscribe(ObservableEmitter<T> emitter) {
        BannerModel.getRecipeApi(bannerModel).getNoteCommentsByTarget(targetId, sortOrder, page, pageSize)
                .enqueue(new NoteCommentObserver(this, emitter));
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
    public NoteCommentSourceAlt(BannerModel bannerModel, String str, String str2, String page, String pageSize) {
        this.bannerModel = bannerModel;
        this.targetId = str;
        this.sortOrder = str2;
        this.page = page;
        this.pageSize = pageSize;
    }
}
