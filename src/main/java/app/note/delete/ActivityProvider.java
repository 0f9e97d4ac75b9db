/*
 * Opens the gallery for a note's image when invoked as a no-argument Kotlin function. invoke
 * delegates to openGallery and returns Unit because Function0 must yield an object. Only the note
 * model and the owner's fragment are read when it runs.
 */
package app.note.delete;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.ui.gallery.GalleryActivity;
import com.selrolix.dalsaren.ui.gallery.GalleryFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    public final NoteModel model;
    public final int position;
    public final AccelerateScroller owner;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller;
    public final NoteState state;

    public ActivityProvider(NoteModel model, int position, AccelerateScroller owner, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww controller, NoteState state) {
        // Arity 0 matches Function0, so the lambda takes no arguments.
        super(0);
        this.model = model;
        this.position = position;
        this.owner = owner;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public Object invoke() {
        openGallery();
        return Unit.INSTANCE;
    }

    public final void openGallery() {
        Fragment fragment = this.owner.fragment;
        GalleryActivity.Companion companion = GalleryActivity.Companion;
        // requireContext throws if the fragment is detached, so this must run while the fragment
        // is attached to a host.
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The activity is started through the fragment itself. The args carry the note image, a
        // value that Sss derives from that same image, and null in the third position.
        fragment.startActivity(companion.newIntent(context, new GalleryFragment.GalleryFragmentArgs(this.model.getNoteImage(), Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww_2.Sss(this.model.getNoteImage()), null, 4, null)));
    }
}
