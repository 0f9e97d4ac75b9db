/*
 * Kotlin one-argument function, shared as a single INSTANCE, that answers any Throwable with a
 * fixed comment-failed toast, without inspecting or logging the error.
 */
package app.base.common.recipe.notecomment.callbacks;

import app.analytics.event.ToastHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentFailedToastAction extends Lambda implements Function1 {
    public static final CommentFailedToastAction INSTANCE = new CommentFailedToastAction();

    public CommentFailedToastAction() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // Casts before delegating, so a non-Throwable argument throws ClassCastException.
        invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable it) {
        ToastHelper.INSTANCE.showToast("评论失败");
    }
}
