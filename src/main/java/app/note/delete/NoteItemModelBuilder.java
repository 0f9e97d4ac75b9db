/*
 * A fluent builder interface for a note item in an Epoxy list: every setter returns the builder so
 * calls chain, and every argument may be null. It sets the item's click listeners, its text
 * action, its displayed content and NoteModel, an id, and a bind callback typed to
 * NoteItemEpoxyModel with NoteItemModel.Holder.
 */
package app.note.delete;

import android.view.View;

import com.airbnb.epoxy.OnModelBoundListener;
import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NoteItemModelBuilder {
    @NotNull
    NoteItemModelBuilder onItemClick(@Nullable View.OnClickListener listener);

    @NotNull
    NoteItemModelBuilder onUserClick(@Nullable View.OnClickListener listener);

    @NotNull
    NoteItemModelBuilder onDeleteClick(@Nullable View.OnClickListener listener);

    @NotNull
    NoteItemModelBuilder onEditClick(@Nullable View.OnClickListener listener);

    @NotNull
    NoteItemModelBuilder onShareClick(@Nullable View.OnClickListener listener);

    @NotNull
    NoteItemModelBuilder onCommentClick(@Nullable View.OnClickListener listener);

    /**
     * Unlike the listeners, text takes a no-argument Kotlin function returning Unit, which
     * NoOpAction.INSTANCE satisfies.
     */
    @NotNull
    NoteItemModelBuilder text(@Nullable Function0<Unit> action);

    @NotNull
    NoteItemModelBuilder onMenuClick(@Nullable View.OnClickListener listener);

    @NotNull
    NoteItemModelBuilder content(@Nullable SpringTextView.TextContent content);

    @NotNull
    NoteItemModelBuilder note(@Nullable NoteModel note);

    /**
     * Takes one required key position plus any number of extra keys that together form the item's
     * id.
     */
    @NotNull
    NoteItemModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    @NotNull
    NoteItemModelBuilder onBind(@Nullable OnModelBoundListener<NoteItemEpoxyModel, NoteItemModel.Holder> listener);
}
