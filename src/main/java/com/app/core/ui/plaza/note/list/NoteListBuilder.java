/*
 * Builds the plaza feed's Epoxy models from a NoteState when invoked as a two-argument Kotlin
 * function with a controller and state. The fragment's checkFeedState first decides whether feed
 * items are drawn. If so, each feed entry gets a note model wired with like, profile and open-note
 * listeners that capture the note, its index and the state. A non-empty cursor then adds a loading
 * footer, and binding that footer loads the next page.
 */
package com.app.core.ui.plaza.note.list;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoteListBuilder extends Lambda implements Function2 {
    public final NoteFragment fragment;

    public NoteListBuilder(NoteFragment noteFragment) {
        // The arity of 2 matches Function2, with the controller and the state as the two
        // arguments.
        super(2);
        this.fragment = noteFragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Arguments are cast without checks, so any other types throw ClassCastException; Unit is
        // the Kotlin function's result.
        buildModels((EpoxyController) obj, (NoteState) obj2);
        return Unit.INSTANCE;
    }

    public final void buildModels(EpoxyController controller, NoteState noteState) {
        // When checkFeedState returns false, this call adds no models.
        if (NoteFragment.checkFeedState(this.fragment, controller, noteState.getFeeds(), noteState.getRequest())) {
            for (Object index : Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Ooooo(0, noteState.getFeeds().size()))) {
                // Each iterated value is a boxed Number that serves as an index into getFeeds().
                int intValue = ((Number) index).intValue();
                NoteModel noteModel = noteState.getFeeds().get(intValue);
                NoteModelBuilder noteModelBuilder = new NoteModelBuilder();
                // The id is built from both the note id and its image, so the same note with a
                // different image counts as a new model.
                noteModelBuilder.id((CharSequence) noteModel.getNoteId(), (CharSequence) noteModel.getNoteImage());
                noteModelBuilder.note(noteModel);
                noteModelBuilder.likeClickListener(new LikeClickListener(noteModel, intValue, this, controller, noteState));
                noteModelBuilder.profileClickListener(new OpenProfileClickListener(noteModel, intValue, this, controller, noteState));
                noteModelBuilder.noteClickListener(new OpenNoteClickListener(noteModel, intValue, this, controller, noteState));
                noteModelBuilder.addTo(controller);
            }
            // A loading footer is added while a cursor for the next page exists
            CharSequence cursor = noteState.getCursor();
            boolean hasCursor = false;
            if (cursor != null) {
                if (cursor.length() > 0) {
                    hasCursor = true;
                }
                if (hasCursor) {
                    PlaceholderLoadingViewModel_ placeholderLoadingViewModel_ = new PlaceholderLoadingViewModel_();
                    // The feed size is part of the id, for example "loadingView" with "20" for 20
                    // notes. Once a page is appended, the footer gets a new id, is bound again and
                    // asks for the next page.
                    placeholderLoadingViewModel_.id((CharSequence) "loadingView", (CharSequence) String.valueOf(noteState.getFeeds().size()));
                    placeholderLoadingViewModel_.onBind(new LoadingBindListener<>(this, noteState));
                    placeholderLoadingViewModel_.addTo(controller);
                }
            }
        }
    }
}
