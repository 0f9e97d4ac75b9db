/*
 * Model built on ProfileVisibilityObserver, whose expanded flag, expandListener field and
 * CommentExpandHolder it exposes through chained setters. expandModel and expandListenerModel call
 * onMutation before writing that state, while the other chained setters forward to base methods
 * and return this typed as this class. The overrides of ActivityProvider and of the base fluent
 * methods route to those setters. Four optional callbacks fire from the unbind, post-bind and
 * visibility hooks, and binding is bracketed by checks that the model was not changed after being
 * added. equals and hashCode see only whether each callback is set, plus the expanded flag and
 * expand listener.
 */
package com.app.ui.recipe.detail.comment.model;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwww;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww;

public class RecipeExpandTextView_ extends ProfileVisibilityObserver
        implements Kkkkkkkkkkkkkkkk<ProfileVisibilityObserver.CommentExpandHolder>,
        ActivityProvider {
    /**
     * Optional callback run in handlePostBind with the model, holder and position; null means
     * none. Like the three below, only whether it is set counts in equals and hashCode.
     */
    public Kkkkkk<RecipeExpandTextView_, CommentExpandHolder>
            onModelBoundListener_epoxyGeneratedModel;
    /**
     * Run after the base unbind has finished with the holder.
     */
    public Kkkk<RecipeExpandTextView_, CommentExpandHolder>
            onModelUnboundListener_epoxyGeneratedModel;
    /**
     * Receives the visibility state before the base handler does.
     */
    public Kk<RecipeExpandTextView_, CommentExpandHolder>
            onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * Receives visible percentages and pixel sizes before the base handler does.
     */
    public Kkk<RecipeExpandTextView_, CommentExpandHolder>
            onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void unbind(CommentExpandHolder holder) {
        // Base cleanup runs first, so the callback sees the holder after it.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder);
        }
    }

    @Override
    public ActivityProvider expand(boolean expand) {
        // Goes through expandModel so the change is preceded by onMutation.
        return expandModel(expand);
    }

    @Override
    public ActivityProvider setExpandListener(CommentExpandListener expandListener) {
        // Same route as expand, via expandListenerModel.
        return expandListenerModel(expandListener);
    }

    /**
     * These overrides only narrow the return type by forwarding to the typed setters further down.
     */
    @Override
    public Wwwwwwww id(long id0, long id1) {
        return idLongs(id0, id1);
    }

    @Override
    public Wwwwwwww id(long id) {
        return idLong(id);
    }

    @Override
    public ActivityProvider id(CharSequence id) {
        return idText(id);
    }

    // The base model's CharSequence id overload, routed to the same setter.
    @Override
    public Wwwwwwww id_3(CharSequence id) {
        return idText(id);
    }

    @Override
    public Wwwwwwww id(CharSequence key, long id) {
        return idTextLong(key, id);
    }

    // The base model's multi-part id overload, routed to the typed variant.
    @Override
    public Wwwwwwww id_4(CharSequence key, CharSequence[] other) {
        // Resolves to the CharSequence-varargs overload below, not to itself, since a CharSequence
        // array matches that signature.
        return id(key, other);
    }

    @Override
    public Wwwwwwww id(Number... ids) {
        return idNumbers(ids);
    }

    @Override
    public void addTo(Wwwwwwwwwwwwwww adapter) {
        super.addTo(adapter);
        addWithDebugValidation(adapter);
    }

    @Override
    public Wwwwwwww layout(int layoutRes) {
        return layoutModel(layoutRes);
    }

    @Override
    public Wwwwwwww spanSizeOverride(Wwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 spanSizeCallback) {
        return spanSizeOverrideModel(spanSizeCallback);
    }

    @Override
    public Wwwwwwww hide() {
        return hideModel();
    }

    @Override
    public Wwwwwwww show() {
        return showModel();
    }

    @Override
    public Wwwwwwww show(boolean show) {
        return showModel(show);
    }

    @Override
    public Wwwwwwww reset() {
        return resetModel();
    }

    @Override
    public boolean equals(Object o) {
        // Identity first, then type and base fields; the remaining checks cover only what this
        // class adds.
        if (o == this) return true;
        if (!(o instanceof RecipeExpandTextView_)) return false;
        if (!super.equals(o)) return false;
        RecipeExpandTextView_ that = (RecipeExpandTextView_) o;
        // Callbacks count only by presence: two models with different non-null bound callbacks
        // still match here.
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
        // The expand listener is the one field compared by its own equals; two null listeners
        // match.
        if (expandListener != null ? !expandListener.equals(that.expandListener) : that.expandListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals step by step so equal models hash alike. Example: with a base hash of 0
        // and only the bound callback set, the six steps give 1, 31, 961, 29791, 923521 and
        // 28629151; larger values wrap in int arithmetic.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (isExpanded() ? 1 : 0);
        result = 31 * result + (expandListener != null ? expandListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists only expand and expandListener, then appends the base string; callbacks are left
        // out.
        return "RecipeExpandTextView_{" +
                "expand=" + isExpanded() +
                ", expandListener=" + expandListener +
                "}" + super.toString();
    }

    @Override
    public CommentExpandHolder createNewHolder() {
        // A new holder on each call; nothing is cached here.
        return new CommentExpandHolder();
    }

    @Override
    public int getDefaultLayout() {
        return 2131493012;
    }

    public RecipeExpandTextView_ expandModel(boolean expand) {
        // onMutation runs before the write, the same order expandListenerModel keeps.
        onMutation();
        super.setExpand(expand);
        return this;
    }

    public RecipeExpandTextView_ expandListenerModel(CommentExpandListener expandListener) {
        onMutation();
        this.expandListener = expandListener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CommentExpandHolder view) {
        // Callback first, then base handling.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CommentExpandHolder view) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void handlePostBind(final CommentExpandHolder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, object, position);
        }
        // Runs after the bound callback, with a message naming the bind call as where a change
        // happened.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final Kkkkkkkkkkkkkkkkkkkk holder, final CommentExpandHolder object, int position) {
        // Checked before binding starts, covering changes made between adding and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Typed id helpers: each forwards to the matching base id overload and returns this as
     * RecipeExpandTextView_ so chains keep this class's setters.
     */
    public RecipeExpandTextView_ idLong(long id) {
        super.id(id);
        return this;
    }

    public RecipeExpandTextView_ idLongs(long id0, long id1) {
        super.id(id0, id1);
        return this;
    }

    public RecipeExpandTextView_ idNumbers(Number... ids) {
        super.id(ids);
        return this;
    }

    public RecipeExpandTextView_ idText(CharSequence id) {
        // id_3 is the base's CharSequence id, so both id(CharSequence) and id_3 end here.
        super.id_3(id);
        return this;
    }

    public RecipeExpandTextView_ idTextLong(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public RecipeExpandTextView_ id(CharSequence key, CharSequence... other) {
        // Base multi-part id; id_4 above reaches it through this method.
        super.id_4(key, other);
        return this;
    }

    /**
     * Layout, span size and visibility helpers likewise forward to the base and return this typed.
     */
    public RecipeExpandTextView_ layoutModel(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public RecipeExpandTextView_ spanSizeOverrideModel(Wwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    public RecipeExpandTextView_ hideModel() {
        super.hide();
        return this;
    }

    public RecipeExpandTextView_ showModel() {
        super.show();
        return this;
    }

    public RecipeExpandTextView_ showModel(boolean show) {
        super.show(show);
        return this;
    }

    public RecipeExpandTextView_ resetModel() {
        // Clears the four callbacks, the expanded flag and the listener before the base reset; the
        // flag is written through super.setExpand directly, without the onMutation call
        // expandModel makes.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.setExpand(false);
        expandListener = null;
        super.reset();
        return this;
    }
}
