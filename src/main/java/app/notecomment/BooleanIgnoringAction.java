/*
 * A callback for when child comments have loaded. It only writes a debug log line with the number
 * of comments received, and ignores the String half of the pair.
 */
package app.notecomment;

import app.base.Logger;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BooleanIgnoringAction extends Lambda implements Function1 {
     public static final BooleanIgnoringAction INSTANCE = new BooleanIgnoringAction();

    public BooleanIgnoringAction() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The cast is unchecked, so an argument that is not a Pair throws ClassCastException.
        onChildCommentsLoaded((Pair) obj);
        return Unit.INSTANCE;
    }

    public final void onChildCommentsLoaded(Pair<? extends List<CheckListItem.CommentView>, String> it) {
        Intrinsics.checkNotNullParameter(it, "it");

        // The count comes from the first element's size, so an empty list logs 0.
        Logger.Companion.d("NoteCommentFragment", "加载子评论成功-- " + it.getFirst().size() + "条");
    }
}
