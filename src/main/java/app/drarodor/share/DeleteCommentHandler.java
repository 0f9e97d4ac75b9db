/*
 * Callback that takes a share picture path and passes it to DraroDorShareDialog.shareNote, along
 * with the held ArticleItem's owner, note item and share title.
 */
package app.drarodor.share;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorShareDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteCommentHandler extends Lambda implements Function1 {
    public final ArticleItem owner;

    public DeleteCommentHandler(ArticleItem articleItem) {
        super(1);
        this.owner = articleItem;
    }

    /**
     * The generic entry casts its argument to String and always returns Unit.
     */
    @Override
    public Object invoke(Object p1) {
        invoke((String) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(String sharePicPath) {
        DraroDorShareDialog.shareNote(this.owner.owner, this.owner.noteItem, this.owner.shareTitle, sharePicPath);
    }
}
