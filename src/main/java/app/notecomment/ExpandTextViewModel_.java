/*
 * Epoxy model for the expandable comment row, adding Epoxy bookkeeping on top of the expand flag
 * and expandListener kept by ProfileVisibilityObserver. Callers set it up through the chained
 * setters, each of which calls onMutation before writing, and then add it to a controller, after
 * which Epoxy binds it to a CommentExpandHolder. The bind hooks check that no state changed after
 * adding, and bound, unbound and visibility events are passed on to optional listeners. equals and
 * hashCode drive Epoxy's diffing, so every field they read decides whether a row is rebound.
 */
package app.notecomment;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class ExpandTextViewModel_ extends ProfileVisibilityObserver
        implements GeneratedModel<ProfileVisibilityObserver.CommentExpandHolder>,
        ExpandTextViewModelBuilder {
    /**
     * Optional callbacks set by callers. Only whether each one is null counts toward equals and
     * hashCode, so swapping one non-null listener for another does not by itself cause a rebind.
     */
    public OnModelBoundListener<ExpandTextViewModel_, ProfileVisibilityObserver.CommentExpandHolder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<ExpandTextViewModel_, ProfileVisibilityObserver.CommentExpandHolder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<ExpandTextViewModel_, ProfileVisibilityObserver.CommentExpandHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<ExpandTextViewModel_, ProfileVisibilityObserver.CommentExpandHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public ExpandTextViewModel_() {

    }

    /**
     * Registers through the parent first, then lets Epoxy record the model for its debug check
     * against later changes.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }


    @Override
    public ProfileVisibilityObserver.CommentExpandHolder createNewHolder() {
        return new ProfileVisibilityObserver.CommentExpandHolder();
    }

    /**
     * Layout used when no layout() call has set another one.
     */
    @Override
    public int getDefaultLayout() {
        return 2131493012;
    }

    /**
     * Runs before binding and fails with this message, giving the position, if the model's hashed
     * state differs from when it was added.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
            final ProfileVisibilityObserver.CommentExpandHolder object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being " + "bound.", position);
    }

    /**
     * The bound listener runs before the second check, so a listener that edits the model during
     * bind is caught by that check.
     */
    @Override
    public void handlePostBind(final ProfileVisibilityObserver.CommentExpandHolder object,
            int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * The parent's unbind runs first, so the listener sees the holder after that cleanup.
     */
    @Override
    public void unbind(ProfileVisibilityObserver.CommentExpandHolder object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    /**
     * Here the listener is told before the parent handles the new state, the reverse of unbind's
     * order.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState,
            ProfileVisibilityObserver.CommentExpandHolder object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Same order as above: the listener gets the raw percentages and pixel sizes first, then the
     * parent does.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth,
            ProfileVisibilityObserver.CommentExpandHolder object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    /**
     * The id, layout, show, hide and span overrides only narrow the return type, so chained calls
     * keep this class's setters available.
     */
    @Override
    public ExpandTextViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ExpandTextViewModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ExpandTextViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ExpandTextViewModel_ id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public ExpandTextViewModel_ id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public ExpandTextViewModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ExpandTextViewModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ExpandTextViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ExpandTextViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ExpandTextViewModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public ExpandTextViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Checks type, parent state, listener presence, the expand flag and expandListener, in that
     * order, and returns false at the first difference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ExpandTextViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ExpandTextViewModel_ that = (ExpandTextViewModel_) o;
        // Two models with different non-null listeners still pass here; only a null versus
        // non-null mismatch fails.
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
        if (isExpanded() != that.isExpanded()) {
            return false;
        }
        // Null-safe: two null listeners match; otherwise expandListener's own equals decides.
        if (expandListener != null ? !expandListener.equals(that.expandListener) : that.expandListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {


        // Mirrors equals, with each listener adding 1 or 0 by presence. With h from super, no
        // listeners, expanded true and a null expandListener, the result is 31^6·h + 31, because
        // the expand bit is multiplied by 31 once more by the final step.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (isExpanded() ? 1 : 0);
        result = 31 * result + (expandListener != null ? expandListener.hashCode() : 0);
        return result;
    }

    /**
     * Restores the defaults: listeners cleared, expand false, expandListener null, then the
     * parent's reset. It writes through super.setExpand and the field directly instead of the
     * setters, so onMutation is not called.
     */
    @Override
    public ExpandTextViewModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.setExpand(false);
        expandListener = null;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        // Prints this model's own state before the parent's text.
        return "ExpandTextView_{" +
                "expand=" + isExpanded() +
                ", expandListener=" + expandListener +
                "}" + super.toString();
    }

    /**
     * onMutation comes before the write, so Epoxy can object to a change made after the model was
     * added before any state is altered.
     */
    @Override
    public ExpandTextViewModel_ expand(boolean expand) {
        onMutation();
        super.setExpand(expand);
        return this;
    }

    /**
     * Same guard as expand. This listener is part of equals, so replacing it with an unequal one
     * changes the diff result.
     */
    @Override
    public ExpandTextViewModel_ expandListener(CommentExpandListener expandListener) {
        onMutation();
        this.expandListener = expandListener;
        return this;
    }
}
