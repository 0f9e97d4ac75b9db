/*
 * Epoxy model that binds a CollectAlbumModel into the collect_view_album layout, adding optional
 * bind, unbind and visibility listeners and chained setters on top of CollectAlbumView. A
 * controller calls addTo, which records the model's state for debug validation. After that,
 * onMutation in each setter and the checks in handlePreBind and handlePostBind reject or report
 * changes to a model already added. The model, the click listener and the four optional listeners
 * make up the state that equals and hashCode read, and Epoxy uses these to decide whether a row
 * must be rebound.
 */
package com.selrolix.dalsaren.ui.main.collect.album;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumModel;

@SuppressLint("NonConstantResourceId")
public class CollectAlbumView_ extends CollectAlbumView implements GeneratedModel<CollectAlbumView.Holder>, CollectAlbumViewBuilder {
    /**
     * All four listeners are public, start null, and are each invoked only when set; equals and
     * hashCode see only whether each is set, not which instance it is.
     */
    public OnModelBoundListener<CollectAlbumView_, CollectAlbumView.Holder> onBoundListener;
    public OnModelUnboundListener<CollectAlbumView_, CollectAlbumView.Holder> onUnboundListener;
    public OnModelVisibilityStateChangedListener<CollectAlbumView_, CollectAlbumView.Holder> onVisibilityStateChangedListener;
    public OnModelVisibilityChangedListener<CollectAlbumView_, CollectAlbumView.Holder> onVisibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after the base add so the state recorded for validation is the state the controller
        // now holds.
        addWithDebugValidation(controller);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.collect_view_album;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, CollectAlbumView.Holder object, int position) {
        final String errorMessage = "The model was changed between being added to the controller and being bound.";
        // Throws if the hash differs from the one recorded in addTo, meaning a setter ran between
        // adding and binding.
        validateStateHasNotChangedSinceAdded(errorMessage, position);
    }

    @Override
    public void handlePostBind(CollectAlbumView.Holder holder, int position) {
        // The bound listener runs before the second check, so a listener that mutates the model is
        // also caught by it.
        if (onBoundListener != null) {
            onBoundListener.onModelBound(this, holder, position);
        }
        final String errorMessage = "The model was changed during the bind call.";
        validateStateHasNotChangedSinceAdded(errorMessage, position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CollectAlbumView.Holder object) {
        // The external listener sees the new state before the base class handles it.
        if (onVisibilityStateChangedListener != null) {
            onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CollectAlbumView.Holder object) {
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public CollectAlbumView.Holder createNewHolder(ViewParent parent) {
        // The parent is not needed; the holder finds its views later when Epoxy binds it to the
        // inflated layout.
        return new CollectAlbumView.Holder();
    }

    @Override
    public void unbind(CollectAlbumView.Holder holder) {
        super.unbind(holder);
        // The unbound listener runs only after the base unbind has finished.
        if (onUnboundListener != null) {
            onUnboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public CollectAlbumView_ onClickListener(View.OnClickListener onClickListener) {
        // onMutation comes first so a model already added to a controller is rejected before its
        // field changes.
        onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public CollectAlbumView_ model(CollectAlbumModel model) {
        onMutation();
        this.model = model;
        return this;
    }

    @Override
    public CollectAlbumView_ title(CharSequence title) {
        // The title is not stored: it becomes the Epoxy id, so two rows with the same title share
        // an id, and the mutation check comes from the base id setter.
        super.id(title);
        return this;
    }

    @Override
    public CollectAlbumView_ id(long id) {
        // Overridden only to narrow the return type so id calls can still chain with the other
        // setters.
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CollectAlbumView_)) return false;
        // The base equals covers the id and layout; the checks below add this class's own state.
        if (!super.equals(o)) return false;
        CollectAlbumView_ that = (CollectAlbumView_) o;
        // Comparing only presence means handing in a fresh listener each build does not count as a
        // change and does not force a rebind.
        if ((onBoundListener == null) != (that.onBoundListener == null)) {
            return false;
        }
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        // The model is compared by its own equals, and two null models count as equal.
        if (model != null ? !model.equals(that.model) : that.model != null) {
            return false;
        }
        return (onClickListener == null) == (that.onClickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds the next field; e.g. a base hash of 7 with
        // onBoundListener set gives 7*31+1 = 218 here.
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The four optional listeners are left out of the text.
        return "CollectAlbumView_{" +
                "model=" + model +
                ", onClickListener=" + onClickListener +
                "}" + super.toString();
    }
}
