/*
 * One-argument function object that runs when a note request succeeds. It only clears the
 * fragment's loading flag and ignores the received pair of note list and string.
 */
package core.common.lib.ui.note.list.observer;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import java.util.List;

public final class TagSelectionObserver
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {

    public final NoteFragment fragment;

    public final void onSuccess(kotlin.Pair<? extends List<NoteModel>, String> it) {
        NoteFragment.setLoading(this.fragment, false);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to Pair without checking its contents, and Unit is returned to
        // satisfy Function1.
        onSuccess((kotlin.Pair) obj);
        return kotlin.Unit.INSTANCE;
    }

    public TagSelectionObserver(NoteFragment noteFragment) {
        super(1);
        this.fragment = noteFragment;

    }
}
