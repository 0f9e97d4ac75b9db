/*
 * Creates a NoteFragment for NoteActivity on demand. It copies the Parcelable that the activity's
 * launch intent carries under "NoteActivity_notesARGS" onto the new fragment as its arguments.
 */
package app.note.delete;

import android.os.Parcelable;

import app.util.fragment.FragmentArgs;

import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoteFragmentFactory extends Lambda<NoteFragment> implements Function0<NoteFragment> {
    public final NoteActivity this$0;

    public NoteFragmentFactory(NoteActivity noteActivity) {
        super(0);
        this.this$0 = noteActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final NoteFragment invoke() {
        NoteFragment noteFragment = new NoteFragment();
        Parcelable parcelableExtra = this.this$0.getIntent().getParcelableExtra("NoteActivity_notesARGS");
        // Throws if the intent lacks that extra, so NoteActivity must always be started with it.
        Intrinsics.checkNotNullExpressionValue(parcelableExtra, "intent.getParcelableExtra(NOTEARGS)");
        // The fragment reads these arguments later, for example through the args provider used
        // when building its view model.
        FragmentArgs.setArgs(noteFragment, parcelableExtra);
        return noteFragment;
    }
}
