/*
 * Describes one full-width ChartsCarousel row for an EpoxyController: it builds the view in code,
 * keeps the carousel settings in public fields and pushes them onto the view when bound. A BitSet
 * records which attributes were assigned; bind uses it to choose between competing padding and
 * sizing options, and addTo uses it to require models. The two-argument bind compares against the
 * previously bound model and only calls setters whose values differ. equals and hashCode cover
 * every setting plus whether each listener is present, so Epoxy's diffing and its checks that a
 * model is unchanged after being added both depend on them.
 */
package app.flow.banner;

import android.view.ViewGroup;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.main.flow.views.ChartsCarousel;

import java.util.BitSet;
import java.util.List;

public class BitmapForwarder extends EpoxyModel<ChartsCarousel>
        implements GeneratedModel<ChartsCarousel>, ProfileVisibilityObserver {
    // Bits: 1 numViewsToShowOnScreen, 2 initialPrefetchItemCount, 3 paddingRes, 4 paddingDp, 5 padding, 6 models
    public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);
    /**
     * Each of the four listeners takes part in equals and hashCode only by whether it is null, not
     * by identity.
     */
    public OnModelBoundListener<BitmapForwarder, ChartsCarousel> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<BitmapForwarder, ChartsCarousel> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<BitmapForwarder, ChartsCarousel> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<BitmapForwarder, ChartsCarousel> onModelVisibilityChangedListener_epoxyGeneratedModel;
    public boolean hasFixedSize = false;
    public float numViewsToShowOnScreen = 0.0F;
    public int initialPrefetchItemCount = 0;
    public int paddingRes = 0;
    /**
     * Defaults to -1, and bind falls back to setPaddingDp with this value when no padding bit is
     * set.
     */
    public int paddingDp = -1;
    public Carousel.Padding padding = null;
    public List<? extends EpoxyModel<?>> models;

    public BitmapForwarder() {
    }

    /**
     * Runs the base unbind and the optional listener before clearing the carousel, so the listener
     * still sees the view in its bound state.
     */
    public void unbind(ChartsCarousel object) {
        super.unbind(object);
        OnModelUnboundListener<BitmapForwarder, ChartsCarousel> listener = this.onModelUnboundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }

        object.clear();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder eoxyViewHolder, ChartsCarousel object, int relativePosition) {
        // Compares the model's current hash with the one recorded when it was added, so changing
        // any field that feeds hashCode between adding and binding raises an error.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", relativePosition);
    }

    @Override
    public void handlePostBind(ChartsCarousel object, int position) {
        OnModelBoundListener<BitmapForwarder, ChartsCarousel> listener = this.onModelBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Runs after the listener, so a listener that changes this model during bind is caught
        // here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ChartsCarousel object) {
        // Notifies the listener first and the base class second; the same order is used for
        // percentage visibility below.
        OnModelVisibilityStateChangedListener<BitmapForwarder, ChartsCarousel> listener = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, ChartsCarousel object) {
        OnModelVisibilityChangedListener<BitmapForwarder, ChartsCarousel> listener = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight,
                    visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // addWithDebugValidation records the model's hash, which handlePreBind and handlePostBind
        // later check against.
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Fails when models() was never called since the last reset; the model has already been
        // handed to the controller by this point.
        if (!this.assignedAttributes_epoxyGeneratedModel.get(6)) {
            throw new IllegalStateException("A value is required for setModels");
        }
    }

    public BitmapForwarder models(List<? extends EpoxyModel<?>> models) {
        if (models == null) {
            throw new IllegalArgumentException("models cannot be null");
        }
        // onMutation runs before the field is assigned, so Epoxy's check against changing a model
        // already added to a controller fires before any state changes.
        assignedAttributes_epoxyGeneratedModel.set(6);
        onMutation();
        this.models = models;
        return this;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BitmapForwarder)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        BitmapForwarder that = (BitmapForwarder) o;

        // Two models with different non-null bound listeners still count as equal; only a null
        // versus non-null mismatch makes them differ.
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
        if (hasFixedSize != that.hasFixedSize) {
            return false;
        }
        // Float.compare separates 0.0f from -0.0f and treats NaN as equal to itself, unlike ==.
        if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
            return false;
        }
        if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
            return false;
        }
        if (paddingRes != that.paddingRes) {
            return false;
        }
        if (paddingDp != that.paddingDp) {
            return false;
        }
        if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
            return false;
        }
        if (models != null ? !models.equals(that.models) : that.models != null) {
            return false;
        }

        return true;
    }

    @Override
    public int getDefaultLayout() {
        // Views are made in buildView, so a layout resource is never used; layout() rejects one
        // for the same reason.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Listeners add 1 or 0, matching equals, which looks only at null-ness.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (hasFixedSize ? 1 : 0);
        // Both 0.0f and -0.0f add 0 here, since -0.0f != +0.0f is false; equals still tells them
        // apart, which is allowed because unequal models may share a hash.
        result = 31 * result + (numViewsToShowOnScreen != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen) : 0);
        result = 31 * result + initialPrefetchItemCount;
        result = 31 * result + paddingRes;
        result = 31 * result + paddingDp;
        result = 31 * result + (padding != null ? padding.hashCode() : 0);
        result = 31 * result + (models != null ? models.hashCode() : 0);
        return result;
    }

    @Override
    public BitmapForwarder hide() {
        super.hide();
        return this;
    }

    /**
     * This and the other id overloads only narrow the return type so calls can be chained on this
     * model.
     */
    @Override
    public BitmapForwarder id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BitmapForwarder layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public BitmapForwarder reset() {
        // Restores each field to its declared initial value and clears the assigned bits before
        // the base reset, leaving the model as if newly built.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        hasFixedSize = false;
        numViewsToShowOnScreen = 0.0F;
        initialPrefetchItemCount = 0;
        paddingRes = 0;
        paddingDp = -1;
        padding = null;
        models = null;
        super.reset();
        return this;
    }

    @Override
    public BitmapForwarder show() {
        super.show();
        return this;
    }

    @Override
    public BitmapForwarder show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public BitmapForwarder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public String toString() {
        return "ChartsCarouselModel_{"
                + "hasFixedSize_Boolean=" + hasFixedSize +
                ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen +
                ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount +
                ", paddingRes_Int=" + paddingRes +
                ", paddingDp_Int=" + paddingDp +
                ", padding_Padding=" + padding +
                ", models_List=" + models +
                "}"
                + super.toString();
    }

    @Override
    public void bind(ChartsCarousel object) {
        super.bind(object);
        // Padding precedence is resource, then dp, then Padding object; for example, with bits 3
        // and 5 both set only setPaddingRes runs. With none set the default dp of -1 is applied.
        if (assignedAttributes_epoxyGeneratedModel.get(3)) {
            object.setPaddingRes(paddingRes);
        } else if (assignedAttributes_epoxyGeneratedModel.get(4)) {
            object.setPaddingDp(paddingDp);
        } else if (assignedAttributes_epoxyGeneratedModel.get(5)) {
            object.setPadding(padding);
        } else {
            object.setPaddingDp(paddingDp);
        }
        object.setHasFixedSize(hasFixedSize);
        // Sizing precedence: numViewsToShowOnScreen wins over initialPrefetchItemCount when both
        // are assigned; with neither, the default 0.0F is applied.
        if (assignedAttributes_epoxyGeneratedModel.get(1)) {
            object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        } else if (assignedAttributes_epoxyGeneratedModel.get(2)) {
            object.setInitialPrefetchItemCount(initialPrefetchItemCount);
        } else {
            object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        }
        // Models are set last, after padding and sizing are already applied to the view.
        object.setModels(models);
    }

    // Only applies the values that differ from the previously bound model
    @Override
    public void bind(ChartsCarousel object, EpoxyModel<?> previousModel) {
        // A previous model of another type shares none of these fields, so every value is applied
        // through the full bind.
        if (!(previousModel instanceof BitmapForwarder)) {
            bind(object);
            return;
        }
        BitmapForwarder that = (BitmapForwarder) previousModel;
        super.bind(object);

        if (assignedAttributes_epoxyGeneratedModel.get(3)) {
            // Only the paddingRes values are compared, not which padding kind the previous model
            // used.
            if (paddingRes != that.paddingRes) {
                object.setPaddingRes(paddingRes);
            }
        } else if (assignedAttributes_epoxyGeneratedModel.get(4)) {
            if (paddingDp != that.paddingDp) {
                object.setPaddingDp(paddingDp);
            }
        } else if (assignedAttributes_epoxyGeneratedModel.get(5)) {
            // A Padding object is compared with equals only when the previous model also used one;
            // otherwise it is always applied.
            if (that.assignedAttributes_epoxyGeneratedModel.get(5)) {
                if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
                    object.setPadding(padding);
                }
            } else {
                object.setPadding(padding);
            }
        } else if (that.assignedAttributes_epoxyGeneratedModel.get(3)
                || that.assignedAttributes_epoxyGeneratedModel.get(4)
                || that.assignedAttributes_epoxyGeneratedModel.get(5)) {
            object.setPaddingDp(paddingDp);
        }

        // hasFixedSize has no assigned bit, so it is compared and set directly.
        if (hasFixedSize != that.hasFixedSize) {
            object.setHasFixedSize(hasFixedSize);
        }

        if (assignedAttributes_epoxyGeneratedModel.get(1)) {
            if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
                object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
            }
        } else if (assignedAttributes_epoxyGeneratedModel.get(2)) {
            if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
                object.setInitialPrefetchItemCount(initialPrefetchItemCount);
            }
        } else if (that.assignedAttributes_epoxyGeneratedModel.get(1)
                || that.assignedAttributes_epoxyGeneratedModel.get(2)) {
            object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        }

        // List.equals compares the models element by element, so a new list holding equal models
        // does not trigger setModels.
        if (models != null ? !models.equals(that.models) : that.models != null) {
            object.setModels(models);
        }
    }

    @Override
    public ChartsCarousel buildView(ViewGroup parent) {
        ChartsCarousel object = new ChartsCarousel(parent.getContext());
        // Full width and content height, so the carousel fills its row and takes the height of its
        // items.
        object.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return object;
    }

    @Override
    public int getViewType() {
        // Returns 0 for the view type no matter which settings are held.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span in a grid; for example, with 3 spans per row the carousel fills all 3.
        return totalSpanCount;
    }

    @Override
    public boolean shouldSaveViewState() {
        // Asks Epoxy to save and restore this view's state, such as scroll position, keyed by the
        // model id, so the id must stay stable across rebuilds.
        return true;
    }

    @Override
    public BitmapForwarder id(CharSequence sequence) {
        super.id(sequence);
        return this;
    }

    @Override
    public BitmapForwarder id(CharSequence sequence, CharSequence... sequences) {
        super.id(sequence, sequences);
        return this;
    }

    @Override
    public BitmapForwarder id(CharSequence sequence, long sequence1) {
        super.id(sequence, sequence1);
        return this;
    }

    @Override
    public BitmapForwarder id(Number... args) {
        super.id(args);
        return this;
    }

    @Override
    public BitmapForwarder id(long idLong, long firstSubID) {
        super.id(idLong, firstSubID);
        return this;
    }
}
