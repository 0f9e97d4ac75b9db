/*
 * Concrete Epoxy model for one note comment row, layered on CommentView: it holds the comment, its
 * view model and a set of click handlers, and hands out a ViewHolder for binding. Callers
 * configure it through the chaining setters of CommentViewBuilder, each of which forwards to a
 * matching suffixed setter that calls onMutation before writing the field. Once the model is added
 * to an EpoxyController through addTo, its state is checked again before and after binding, so
 * every setter must run before it is added. equals and hashCode compare the data by value and the
 * listeners only by presence, and reset clears every field.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment.models;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentItem;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentViewModel;

/**
 * Implements both Epoxy's model hooks and the builder interface; the four public listeners below
 * are callbacks for the model's own lifecycle, not for the row's views.
 */
public class CommentView_ extends CommentView
        implements GeneratedModel<CommentView.CommentViewHolder>, CommentViewBuilder {
    /**
     * Each of these four is null unless set, is called only when non-null, counts in equals only
     * by presence, and is cleared by reset.
     */
    public OnModelBoundListener<CommentView_, CommentView.CommentViewHolder>
            boundListener;
    public OnModelUnboundListener<CommentView_, CommentView.CommentViewHolder>
            unboundListener;
    public OnModelVisibilityStateChangedListener<CommentView_, CommentView.CommentViewHolder>
            visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<CommentView_, CommentView.CommentViewHolder>
            visibilityChangedListener;

    /**
     * Interface setters like this one delegate to the suffixed variant so the onMutation check
     * runs there; they return the interface type, while the suffixed variants return CommentView_
     * so concrete methods can still be chained.
     */
    public CommentViewBuilder setNoteComment(NoteCommentItem.NoteComment noteComment) {
        setNoteComment2(noteComment);
        return this;
    }

    public CommentViewBuilder setViewModel(NoteCommentViewModel viewModel) {
        setViewModel2(viewModel);
        return this;
    }

    /**
     * Runs before binding and fails if the model's state differs from what was recorded when addTo
     * ran, for example because a setter was called after adding.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, CommentView.CommentViewHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The bound listener runs first and the same check follows, so a listener that changes the
     * model during binding is caught as well.
     */
    @Override
    public void handlePostBind(CommentView.CommentViewHolder object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Like every suffixed setter, calls onMutation before the write so Epoxy can flag a change
     * made after the model was added to a controller.
     */
    public CommentView_ setDiggListener2(View.OnClickListener clickListener) {
        onMutation();
        this.diggListener = clickListener;
        return this;
    }

    /**
     * Returns a fresh, empty holder on each call; the parent argument is not used.
     */
    @Override
    public CommentView.CommentViewHolder createNewHolder(ViewParent parent) {
        return new CommentView.CommentViewHolder();
    }

    public CommentView_ setClickMotionListener2(View.OnClickListener clickMotionListener) {
        onMutation();
        this.clickMotionListener = clickMotionListener;
        return this;
    }

    /**
     * Writes clickListener2, the field that toString reports as clickListener.
     */
    public CommentView_ setClickListener2(View.OnClickListener clickListener) {
        onMutation();
        clickListener2 = clickListener;
        return this;
    }

    public CommentView_ setClickDeleteListener2(View.OnClickListener clickDeleteListener) {
        onMutation();
        this.clickDeleteListener = clickDeleteListener;
        return this;
    }

    public CommentView_ setClickAvatarListener2(View.OnClickListener clickAvatarListener) {
        onMutation();
        this.clickAvatarListener = clickAvatarListener;
        return this;
    }


    /**
     * The parent's unbind runs before the unbound listener, so the listener sees the holder after
     * the base class has handled it.
     */
    public void unbind(CommentView.CommentViewHolder object) {
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }


    }

    /**
     * The long-click handler is stored through the parent's setter, not a field here, and is read
     * back through getLongClickListener in equals, hashCode and toString.
     */
    public CommentView_ setLongClickComment2(View.OnLongClickListener onLongClickListener) {
        onMutation();
        super.setLongClickListener(onLongClickListener);
        return this;
    }

    /**
     * These overrides only narrow the return type to CommentView_, so a chain keeps the concrete
     * type after setting layout, id, visibility or span size.
     */
    @Override
    public CommentView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public CommentView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public CommentView_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public CommentView_ id(CharSequence value, long postFix) {
        super.id(value, postFix);
        return this;
    }

    /**
     * This variant also fulfils CommentViewBuilder.id, returning CommentView_ in place of the
     * interface type.
     */
    @Override
    public CommentView_ id(CharSequence value) {
        super.id(value);
        return this;
    }

    @Override
    public CommentView_ id(long value1, long value2) {
        super.id(value1, value2);
        return this;
    }

    @Override
    public CommentView_ id(long value) {
        super.id(value);
        return this;
    }

    @Override
    public CommentView_ hide() {
        super.hide();
        return this;
    }

    /**
     * The view model is compared by value in equals and hashCode, so replacing it with a different
     * but equal instance does not count as a change.
     */
    public CommentView_ setViewModel2(NoteCommentViewModel viewModel) {
        onMutation();
        this.viewModel = viewModel;
        return this;
    }

    @Override
    public CommentView_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public CommentView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CommentView_ show() {
        super.show();
        return this;
    }

    /**
     * Nulls every listener and data field, including the report and long-click handlers that the
     * parent holds through its setters, before the parent resets its own state; no onMutation call
     * is made here.
     */
    @Override
    public CommentView_ reset() {
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateChangedListener = null;
        this.visibilityChangedListener = null;
        this.viewModel = null;
        this.noteComment = null;
        this.clickListener2 = null;
        this.clickAvatarListener = null;
        this.diggListener = null;
        this.clickMotionListener = null;
        this.clickDeleteListener = null;
        super.setReportListener(null);
        super.setLongClickListener(null);
        super.reset();
        return this;
    }


    /**
     * The registered listener is told first and the parent's own handling runs afterwards;
     * onVisibilityChanged below keeps the same order.
     */
    public void onVisibilityStateChanged(int visibilityState, CommentView.CommentViewHolder object) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * The four measurements are passed through unchanged, reordered so that the model and holder
     * come first in the listener call.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CommentView.CommentViewHolder object) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }


    /**
     * The report handler lives in the parent and is set and read through setReportListener and
     * getReportListener.
     */
    public CommentView_ setOnClickReport2(View.OnClickListener onClickListener) {
        onMutation();
        super.setReportListener(onClickListener);
        return this;
    }

    /**
     * The comment data is compared by value, so setting an equal NoteComment leaves the model
     * equal to its earlier state.
     */
    public CommentView_ setNoteComment2(NoteCommentItem.NoteComment noteComment) {
        onMutation();
        this.noteComment = noteComment;
        return this;
    }

    /**
     * Reads the field directly, so it returns null before setNoteComment or after reset.
     */
    public NoteCommentItem.NoteComment getNoteComment() {
        return this.noteComment;
    }

    public CommentViewBuilder setClickMotionListener(View.OnClickListener onClickListener) {
        setClickMotionListener2(onClickListener);
        return this;
    }

    public CommentViewBuilder setLongClickComment(View.OnLongClickListener onLongClickListener) {
        setLongClickComment2(onLongClickListener);
        return this;
    }

    public CommentViewBuilder setOnClickReport(View.OnClickListener onClickListener) {
        setOnClickReport2(onClickListener);
        return this;
    }


    public CommentViewBuilder setClickDeleteListener(View.OnClickListener onClickListener) {
        setClickDeleteListener2(onClickListener);
        return this;
    }

    public CommentViewBuilder setClickAvatarListener(View.OnClickListener onClickListener) {
        setClickAvatarListener2(onClickListener);
        return this;
    }

    public CommentViewBuilder setDiggListener(View.OnClickListener clickListener) {
        setDiggListener2(clickListener);
        return this;
    }


    public CommentViewBuilder setClickListener(View.OnClickListener onClickListener) {
        setClickListener2(onClickListener);
        return this;
    }

    /**
     * Used when no layout was passed to layout(int).
     */
    @Override
    public int getDefaultLayout() {
        // Layout resource id
        return 2131493045;
    }

    /**
     * The parent adds the model first, then addWithDebugValidation records its state for the
     * pre-bind and post-bind checks.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }


    /**
     * Value fields (viewModel, noteComment) use their own equals and are null-safe, while every
     * listener counts only by whether it is set. Example: two models with the same comment, one
     * holding click listener x and the other listener y, compare equal, but one with x and one
     * with none do not.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CommentView_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CommentView_ that = (CommentView_) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        // Null-safe: the values match when both are null, otherwise the result comes from
        // viewModel.equals.
        if (viewModel != null ? !viewModel.equals(that.viewModel) : that.viewModel != null) {
            return false;
        }
        // Compare model properties between {@link NoteCommentItem.NoteComment} instances.
        if (noteComment != null ? !noteComment.equals(that.noteComment)
                : that.noteComment != null) {
            return false;
        }
        if ((clickListener2 == null) != (that.clickListener2 == null)) {
            return false;
        }
        if ((clickAvatarListener == null) != (that.clickAvatarListener == null)) {
            return false;
        }
        if ((diggListener == null) != (that.diggListener == null)) {
            return false;
        }
        if ((clickMotionListener == null) != (that.clickMotionListener == null)) {
            return false;
        }
        if ((clickDeleteListener == null) != (that.clickDeleteListener == null)) {
            return false;
        }
        // Handlers held by the parent are compared through its getters, by presence only.
        if ((getReportListener() == null) != (that.getReportListener() == null)) {
            return false;
        }
        if ((getLongClickListener() == null) != (that.getLongClickListener() == null)) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors equals so that equal models hash alike: it starts from the parent's hash and folds
     * in each field with the factor 31, counting a listener as 1 if set and 0 if not. Example:
     * with parent hash h and boundListener set, the first step gives 31h+1, and each later null
     * field then only multiplies by 31.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (viewModel != null ? viewModel.hashCode() : 0);
        result = 31 * result + (noteComment != null ? noteComment.hashCode() : 0);
        result = 31 * result + (clickListener2 != null ? 1 : 0);
        result = 31 * result + (clickAvatarListener != null ? 1 : 0);
        result = 31 * result + (diggListener != null ? 1 : 0);
        result = 31 * result + (clickMotionListener != null ? 1 : 0);
        result = 31 * result + (clickDeleteListener != null ? 1 : 0);
        result = 31 * result + (getReportListener() != null ? 1 : 0);
        result = 31 * result + (getLongClickListener() != null ? 1 : 0);
        return result;
    }

    /**
     * Lists the data and the row handlers, then appends the parent's string; the four lifecycle
     * listeners are left out.
     */
    @Override
    public String toString() {
        return "CommentView_{" +
                "viewModel=" + viewModel +
                ", noteComment=" + noteComment +
                ", clickListener=" + clickListener2 +
                ", clickAvatarListener=" + clickAvatarListener +
                ", diggListener=" + diggListener +
                ", clickMotionListener=" + clickMotionListener +
                ", clickDeleteListener=" + clickDeleteListener +
                ", onClickReport=" + getReportListener() +
                ", longClickComment=" + getLongClickListener() +
                "}" + super.toString();
    }
}
