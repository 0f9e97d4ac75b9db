/*
 * Kotlin one-argument function, shared as a single INSTANCE, that takes a comment view and index
 * pair, ignores it and returns Unit.
 */
package app.base.common.recipe.notecomment.callbacks;

import checklistitem.CommentView;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BaseListAdapter extends Lambda implements Function1 {
    public static final BaseListAdapter INSTANCE = new BaseListAdapter();

    @Override
    public Object invoke(Object p1) {
        // The untyped bridge casts first, so any other argument type throws ClassCastException.
        invoke((Pair<CommentView, Integer>) p1);
        return Unit.INSTANCE;
    }

    public BaseListAdapter() {
        super(1);
    }

    public final void invoke(Pair<CommentView, Integer> it) {
        // Nothing to do with the result.
    }
}
