/*
 * Wraps the recipe-line model from RecipeLineViewModelBase for an Epoxy controller and adds
 * optional bound, unbound and visibility listeners. Each fluent setter forwards to the superclass
 * and returns this, so calls can chain. Binding runs between handlePreBind and handlePostBind, and
 * each of these calls validateStateHasNotChangedSinceAdded to catch a model changed after addTo.
 * The bound listener fires before the second check. equals and hashCode add to the superclass
 * state only whether each listener is set, not which listener it is.
 */
package app.feed.provider.highlight;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class RecipeLineViewModel_ extends RecipeLineViewModelBase implements GeneratedModel<RecipeLineViewModelBase.Holder>, RecipeLineViewModelBuilder {
    /**
     * Optional callbacks: null means none, and reset sets all four back to null.
     */
    public OnModelBoundListener<RecipeLineViewModel_, RecipeLineViewModelBase.Holder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<RecipeLineViewModel_, RecipeLineViewModelBase.Holder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<RecipeLineViewModel_, RecipeLineViewModelBase.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<RecipeLineViewModel_, RecipeLineViewModelBase.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void handlePreBind(final EpoxyViewHolder epoxyViewHolder, final RecipeLineViewModelBase.Holder object, final int n) {
        // Runs before binding, so an edit made after addTo is reported here, with position n in
        // the message context.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", n);
    }

    @Override
    public void addTo(final EpoxyController controller) {
        // The superclass registers the model first; addWithDebugValidation then records the state
        // that later validateStateHasNotChangedSinceAdded calls compare against.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    /**
     * Used as the view layout unless layout(int) sets a different resource.
     */
    @Override
    public int getDefaultLayout() {
        // layout resource id
        return 2131493013;
    }

    /**
     * Each id overload lets the superclass compute the id and returns this class's type, so
     * chained calls can still reach its own methods.
     */
    @Override
    public RecipeLineViewModel_ id(final CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    /**
     * Several char sequences together form one id, for example a type key plus item parts.
     */
    public RecipeLineViewModel_ id(final CharSequence charSequence, final CharSequence... array) {
        super.id(charSequence, array);
        return this;
    }

    @Override
    public RecipeLineViewModel_ id(final Number... array) {
        super.id(array);
        return this;
    }

    @Override
    public RecipeLineViewModel_ id(final long n) {
        super.id(n);
        return this;
    }

    @Override
    public RecipeLineViewModel_ spanSizeOverride(final SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public RecipeLineViewModel_ id(final long n, final long n2) {
        super.id(n, n2);
        return this;
    }

    @Override
    public RecipeLineViewModel_ id(final CharSequence charSequence, final long n) {
        super.id(charSequence, n);
        return this;
    }

    @Override
    public RecipeLineViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public RecipeLineViewModel_ show(final boolean b) {
        super.show(b);
        return this;
    }

    @Override
    public RecipeLineViewModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Builds a new Holder on every call, so no holder is shared between views.
     */
    @Override
    public Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public RecipeLineViewModel_ layout(final int layout) {
        super.layout(layout);
        return this;
    }

    @Override
    public void unbind(final Holder holder) {
        // Superclass cleanup runs first, so the unbound listener sees the holder after it.
        super.unbind(holder);
        final OnModelUnboundListener<RecipeLineViewModel_, Holder> onModelUnboundListener_epoxyGeneratedModel = this.onModelUnboundListener_epoxyGeneratedModel;
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public RecipeLineViewModel_ reset() {
        // Listeners are cleared before super.reset, so a reused model keeps no callbacks from
        // earlier use.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.reset();
        return this;
    }

    @Override
    public void handlePostBind(final Holder holder, final int i) {
        // The bound listener gets this model, the holder and position i once binding has finished.
        final OnModelBoundListener<RecipeLineViewModel_, Holder> onModelBoundListener_epoxyGeneratedModel = this.onModelBoundListener_epoxyGeneratedModel;
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, i);
        }
        // Checking after the listener means a listener that edits the model is caught as well.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof RecipeLineViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final RecipeLineViewModel_ recipeLineViewModel_ = (RecipeLineViewModel_) o;
        // Only null-ness is compared: two models whose bound listeners are different non-null
        // objects still count as equal.
        return (this.onModelBoundListener_epoxyGeneratedModel == null) == (recipeLineViewModel_.onModelBoundListener_epoxyGeneratedModel == null) && (this.onModelUnboundListener_epoxyGeneratedModel == null) == (recipeLineViewModel_.onModelUnboundListener_epoxyGeneratedModel == null) && (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) == (recipeLineViewModel_.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) && (this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) == (recipeLineViewModel_.onModelVisibilityChangedListener_epoxyGeneratedModel == null);
    }

    @Override
    public int hashCode() {
        // Each listener adds a 0 or 1 flag in turn; with superclass hash h and only the bound
        // listener set, the result is h*31^4 + 1*31^3 = h*923521 + 29791. The last term is written
        // as == null ? 0 : 1, but it gives the same flag.
        return (((super.hashCode() * 31 + ((this.onModelBoundListener_epoxyGeneratedModel != null) ? 1 : 0)) * 31 + ((this.onModelUnboundListener_epoxyGeneratedModel != null) ? 1 : 0)) * 31 + ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) ? 1 : 0)) * 31 + ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) ? 0 : 1);
    }

    @Override
    public String toString() {
        // Puts a fixed prefix before the superclass description.
        return "RecipeLineView_{}" + super.toString();
    }

    @Override
    public void onVisibilityStateChanged(final int i, final Holder object) {
        // Listener first, then the superclass handler, with visibility state i.
        final OnModelVisibilityStateChangedListener<RecipeLineViewModel_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, i);
        }
        super.onVisibilityStateChanged(i, object);
    }

    @Override
    public void onVisibilityChanged(final float n, final float n2, final int n3, final int n4, final Holder object) {
        // Arguments reach the listener in the same order, with this model and the holder placed
        // first.
        final OnModelVisibilityChangedListener<RecipeLineViewModel_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, n, n2, n3, n4);
        }
        super.onVisibilityChanged(n, n2, n3, n4, object);
    }
}
