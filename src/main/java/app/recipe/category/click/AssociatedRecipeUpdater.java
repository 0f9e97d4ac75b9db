/*
 * Wraps a list item model so that optional listener callbacks run at each stage of its life, and
 * offers chainable setters that pass straight to the superclass. Binding is guarded on both sides:
 * handlePreBind checks that the model is unchanged since it was added, and handlePostBind runs the
 * bound listener and then checks again. Unbinding and the two visibility hooks also call their
 * listener when it is set. The four listener fields are the only state added here; equals and
 * hashCode look only at whether each one is set, and resetModel clears all of them.
 */
package app.recipe.category.click;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwww;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww;

public class AssociatedRecipeUpdater
        extends ArrayProviderFactory
        implements Kkkkkkkkkkkkkkkk<ArrayProviderFactory.Holder>, SearchNotFoundViewBuilder {
    /**
     * Each listener is public and may be null, which means no callback; the hooks below test for
     * null before each call.
     */
    public Kkkkkk<AssociatedRecipeUpdater, Holder> onModelBoundListener_epoxyGeneratedModel;
    public Kkkk<AssociatedRecipeUpdater, Holder> onModelUnboundListener_epoxyGeneratedModel;
    public Kk<AssociatedRecipeUpdater, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public Kkk<AssociatedRecipeUpdater, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void handlePreBind(Kkkkkkkkkkkkkkkkkkkk epoxyController, Holder holder, int position) {
        // Fails with this message if the model was mutated after it was added to the controller,
        // before any binding has started.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(Wwwwwwwwwwwwwww modelGroup) {
        super.addTo(modelGroup);
        // Runs only after the superclass has added the model to the group.
        addWithDebugValidation(modelGroup);
    }

    @Override
    public int getDefaultLayout() {
        return 0x7f0c0142;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AssociatedRecipeUpdater)) return false;
        if (!super.equals(o)) return false;
        AssociatedRecipeUpdater that = (AssociatedRecipeUpdater) o;
        // Listeners are compared only by whether they are set.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
        // Two models whose listeners are different instances but set in the same places compare
        // equal.
        return (onModelVisibilityChangedListener_epoxyGeneratedModel == null) == (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0, matching equals; for a superclass hash h, no listeners set
        // gives h*31^4, while only the bound listener set gives (h*31+1)*31^3.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchNotFoundView_{}" + super.toString();
    }

    @Override
    public Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public void handlePostBind(Holder holder, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            // The listener runs before the post-bind check, so a listener that changes the model
            // makes the check below fail.
            onModelBoundListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public Wwwwwwww spanSizeOverride(Wwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 spanSizeOverride) {
        // Forwards to the helper below, which calls the superclass method explicitly; calling
        // this.spanSizeOverride there would re-enter this override and recurse without end.
        spanSizeOverrideModel(spanSizeOverride);
        return this;
    }

    public AssociatedRecipeUpdater showModel(boolean animate) {
        super.show(animate);
        return this;
    }

    public AssociatedRecipeUpdater showModel() {
        super.show();
        return this;
    }

    public AssociatedRecipeUpdater hideModel() {
        super.hide();
        return this;
    }

    @Override
    public void unbind(Holder holder) {
        // The superclass unbinds first and the listener is notified afterwards, the reverse of the
        // visibility hooks, where the listener runs before the superclass.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder);
        }
    }

    @Override
    public Wwwwwwww id(long id) {
        idLong(id);
        return this;
    }

    @Override
    public Wwwwwwww reset() {
        resetModel();
        return this;
    }

    public AssociatedRecipeUpdater resetModel() {
        // Listeners are cleared before the superclass reset, so a reset model has no callbacks and
        // hashes as if none were ever set.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.reset();
        return this;
    }

    @Override
    public Wwwwwwww show() {
        showModel();
        return this;
    }

    @Override
    public Wwwwwwww show(boolean animate) {
        showModel(animate);
        return this;
    }

    @Override
    public Wwwwwwww hide() {
        hideModel();
        return this;
    }

    @Override
    public Wwwwwwww id(long id1, long id2) {
        idLongs(id1, id2);
        return this;
    }

    @Override
    public Wwwwwwww id(Number[] ids) {
        idNumbers(ids);
        return this;
    }

    @Override
    public Wwwwwwww id_3(CharSequence key) {
        idCharSequence(key);
        return this;
    }

    @Override
    public SearchNotFoundViewBuilder id(CharSequence key) {
        idCharSequence(key);
        return this;
    }

    @Override
    public Wwwwwwww layout(int layoutRes) {
        layoutModel(layoutRes);
        return this;
    }

    @Override
    public Wwwwwwww id(CharSequence key, long id) {
        idCharSequenceAndLong(key, id);
        return this;
    }

    @Override
    public Wwwwwwww id_4(CharSequence key1, CharSequence[] key2) {
        idCharSequences(key1, key2);
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Holder holder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // The listener sees the new state before the superclass handles it.
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            // Passes the visible fractions and pixel sizes through unchanged, in the same order as
            // received.
            onModelVisibilityChangedListener_epoxyGeneratedModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    /**
     * These helpers each call the superclass through super, never through the same-named overrides
     * above, so the builder methods and helpers do not loop back into one another.
     */
    public AssociatedRecipeUpdater idLong(long id) {
        super.id(id);
        return this;
    }

    /**
     * Varargs form; id(Number[]) hands its array straight through.
     */
    public AssociatedRecipeUpdater idNumbers(Number... ids) {
        super.id(ids);
        return this;
    }

    public AssociatedRecipeUpdater idLongs(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public AssociatedRecipeUpdater idCharSequence(CharSequence key) {
        super.id_3(key);
        return this;
    }

    /**
     * Any number of extra keys follow the first; an empty key2 array is passed on as is.
     */
    public AssociatedRecipeUpdater idCharSequences(CharSequence key1, CharSequence... key2) {
        super.id_4(key1, key2);
        return this;
    }

    public AssociatedRecipeUpdater idCharSequenceAndLong(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public AssociatedRecipeUpdater spanSizeOverrideModel(Wwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public AssociatedRecipeUpdater layoutModel(int layoutRes) {
        // Goes to the superclass setter, not to the fixed value returned by getDefaultLayout.
        super.layout(layoutRes);
        return this;
    }
}
