/*
 * Error callback for the comment screen. Given a Throwable, it resets the fragment's comment
 * input, shows a fixed load-failure toast and logs the error under the fragment's tag.
 */
package app.notecomment;

import app.analytics.event.ToastHelper;
import app.base.Logger;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorToastConsumer extends Lambda<kotlin.Unit> implements Function1<Throwable, kotlin.Unit> {
    public final NoteCommentFragment fragment;

    public ErrorToastConsumer(NoteCommentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void onError(Throwable it) {
        // The input is reset first, with false passed, before the user is notified.
        NoteCommentFragment.resetCommentInputOf(fragment, false);
        ToastHelper.INSTANCE.showToast("加载失败");
        // String.valueOf keeps a null throwable from failing; it is logged as the text "null".
        Logger.Companion.logError("NoteCommentFragment", String.valueOf(it));
    }

    @Override
// kotlin.jvm.functions.Function1
    public kotlin.Unit invoke(Throwable th) {
        onError(th);
        return kotlin.Unit.INSTANCE;
    }
}
