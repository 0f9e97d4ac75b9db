/*
 * A list model for one comment row in an Epoxy list. It holds a NoteComment.CommentView and four
 * click listeners, set through chained setters or the ShareItem methods, and it hooks Epoxy's
 * bind, unbind and visibility callbacks to optional listeners. Every setter calls onMutation
 * before writing. addTo, handlePreBind and handlePostBind then let Epoxy's debug validation flag a
 * model changed after it was added to a controller. equals and hashCode compare the comment by
 * value but each listener only by whether it is set, so diffing treats a swapped listener instance
 * as unchanged.
 */
package app.notes.detail.ui.comment.list.notecomment;

import android.view.View;
import app.notes.detail.ui.comment.list.NoteComment;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class RecipeItem
        extends CommentModel
        implements GeneratedModel<CommentModel.CommentHolder>, ShareItem {
    /**
     * Optional lifecycle listeners, all null until assigned. The bound listener runs in
     * handlePostBind, the unbound one in unbind, and the two visibility ones in the matching
     * callbacks. Only whether each one is null takes part in equals and hashCode.
     */
    public OnModelBoundListener<RecipeItem, CommentModel.CommentHolder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<RecipeItem, CommentModel.CommentHolder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<RecipeItem, CommentModel.CommentHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<RecipeItem, CommentModel.CommentHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * Each ShareItem method hands off to the matching setter, so interface callers also pass
     * through onMutation. Each returns the same instance typed as ShareItem, which keeps chaining
     * possible.
     */
    @Override
    public ShareItem clickListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
        return this;
    }

    @Override
    public ShareItem clickMotionListener(View.OnClickListener clickMotionListener) {
        setClickMotionListener(clickMotionListener);
        return this;
    }

    @Override
    public ShareItem clickDeleteListener(View.OnClickListener clickDeleteListener) {
        setClickDeleteListener(clickDeleteListener);
        return this;
    }

    @Override
    public ShareItem clickAvatarListener(View.OnClickListener clickAvatarListener) {
        setClickAvatarListener(clickAvatarListener);
        return this;
    }

    @Override
    public ShareItem noteComment(NoteComment.CommentView noteComment) {
        setNoteComment(noteComment);
        return this;
    }

    // region getrs
    public NoteComment.CommentView getNoteComment() {
        return noteComment;
    }
    // endregion

    // region setrs
    public RecipeItem setNoteComment(NoteComment.CommentView noteComment) {
        // onMutation comes before the write so that a model already added to a controller is
        // checked before its state changes.
        onMutation();
        this.noteComment = noteComment;
        return this;
    }

    public RecipeItem setClickDeleteListener(View.OnClickListener clickDeleteListener) {
        onMutation();
        this.clickDeleteListener = clickDeleteListener;
        return this;
    }

    public RecipeItem setClickAvatarListener(View.OnClickListener clickAvatarListener) {
        onMutation();
        this.clickAvatarListener = clickAvatarListener;
        return this;
    }

    public RecipeItem setClickMotionListener(View.OnClickListener clickMotionListener) {
        onMutation();
        this.clickMotionListener = clickMotionListener;
        return this;
    }

    public RecipeItem setClickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }
    // endregion

    @Override
    public void addTo(EpoxyController controller) {
        // The call to super goes first, then addWithDebugValidation, which lets Epoxy later
        // compare the model against its state at add time.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public int getDefaultLayout() {
        // layout resource id
        return 2131493011;
    }

    @Override
    public void unbind(CommentModel.CommentHolder holder) {
        // The base class unbinds first, so the unbound listener sees the holder after the base
        // cleanup.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
            final CommentModel.CommentHolder object, final int position) {
        // If any field changed between addTo and now, this throws with the given message when
        // Epoxy's validation is active.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public CommentModel.CommentHolder createNewHolder() {
        return new CommentModel.CommentHolder();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RecipeItem)) return false;
        if (!super.equals(o)) return false;
        RecipeItem that = (RecipeItem) o;
        // Listeners count only by presence. Two items with different non-null click handlers but
        // equal comments compare equal, while one with a null handler and one with a non-null
        // handler do not.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Null-safe value comparison: both null counts as equal, and otherwise CommentView.equals
        // decides.
        if (noteComment != null ? !noteComment.equals(that.noteComment) : that.noteComment != null) {
            return false;
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        if ((clickAvatarListener == null) != (that.clickAvatarListener == null)) {
            return false;
        }
        if ((clickMotionListener == null) != (that.clickMotionListener == null)) {
            return false;
        }
        if ((clickDeleteListener == null) != (that.clickDeleteListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals so that equal models hash alike. The comment adds its own hashCode, or 0
        // when null, and each listener adds 1 if set and 0 if not, folded in with the usual
        // multiply-by-31 step in a fixed order.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (noteComment != null ? noteComment.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + (clickAvatarListener != null ? 1 : 0);
        result = 31 * result + (clickMotionListener != null ? 1 : 0);
        result = 31 * result + (clickDeleteListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the comment and the listener references, then appends the base class's string.
        return "CommentView_{"
                + "noteComment=" + noteComment
                + ", clickListener=" + clickListener
                + ", clickAvatarListener=" + clickAvatarListener
                + ", clickMotionListener=" + clickMotionListener
                + ", clickDeleteListener=" + clickDeleteListener
                + "}" + super.toString();
    }

    @Override
    public void handlePostBind(final CommentModel.CommentHolder object, int position) {
        // The bound listener runs before the post-bind check, so a listener that mutates the model
        // during bind is caught by the validation that follows.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public RecipeItem reset() {
        // Clears every field, including all lifecycle listeners, and then lets the base class
        // reset its own state. This makes the instance reusable as if newly built.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        noteComment = null;
        clickListener = null;
        clickAvatarListener = null;
        clickMotionListener = null;
        clickDeleteListener = null;
        super.reset();
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState,
            CommentModel.CommentHolder object) {
        // The listener is told first, then the base class handles the state change. The same order
        // holds in onVisibilityChanged.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, CommentModel.CommentHolder object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    /**
     * This and the overrides below call the base implementation and return this typed as
     * RecipeItem, so chains keep access to this class's setters.
     */
    @Override
    public RecipeItem spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public RecipeItem id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public RecipeItem id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public RecipeItem id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public RecipeItem id(CharSequence key, long value) {
        super.id(key, value);
        return this;
    }

    @Override
    public RecipeItem id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public RecipeItem id(Number... keys) {
        super.id(keys);
        return this;
    }

    @Override
    public RecipeItem layout(int layout) {
        super.layout(layout);
        return this;
    }

    @Override
    public RecipeItem show() {
        super.show();
        return this;
    }

    @Override
    public RecipeItem show(boolean show) {
        super.show(show);
        return this;
    }

    /**
     * Delegates to the base hide. Like show, it returns this class's type for chaining.
     */
    @Override
    public RecipeItem hide() {
        super.hide();
        return this;
    }
}
