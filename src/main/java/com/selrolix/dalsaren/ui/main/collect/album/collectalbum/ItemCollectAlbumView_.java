/*
 * Epoxy model that binds a CollectAlbumModel into the item_collect_album_detail layout and extends
 * ItemCollectAlbumView with optional bind, unbind and visibility listeners and chained setters.
 * addTo records the added state; onMutation and the pre-bind and post-bind checks then report any
 * change made after that. equals and hashCode, which Epoxy uses when diffing, read the model and
 * the click callback by value but the four listeners only by whether each is set.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import com.selrolix.dalsaren.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ItemCollectAlbumView_ extends ItemCollectAlbumView implements GeneratedModel<ItemCollectAlbumView.Holder>, ItemCollectAlbumViewBuilder {
    /**
     * Public, null until assigned, and invoked only when non-null.
     */
    public OnModelBoundListener<ItemCollectAlbumView_, ItemCollectAlbumView.Holder> onBoundListener;
    public OnModelUnboundListener<ItemCollectAlbumView_, ItemCollectAlbumView.Holder> onUnboundListener;
    public OnModelVisibilityStateChangedListener<ItemCollectAlbumView_, ItemCollectAlbumView.Holder> onVisibilityStateChangedListener;
    public OnModelVisibilityChangedListener<ItemCollectAlbumView_, ItemCollectAlbumView.Holder> onVisibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Snapshots the state just added so later validation can compare hashes against it.
        addWithDebugValidation(controller);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.item_collect_album_detail;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ItemCollectAlbumView.Holder object, int position) {
        final String errorMessage = "The model was changed between being added to the controller and being bound.";
        // Fails if a setter changed the model between addTo and binding.
        validateStateHasNotChangedSinceAdded(errorMessage, position);
    }

    @Override
    public void handlePostBind(ItemCollectAlbumView.Holder holder, int position) {
        // The bound listener runs before the post-bind check, so mutations it makes are detected
        // too.
        if (onBoundListener != null) {
            onBoundListener.onModelBound(this, holder, position);
        }
        final String errorMessage = "The model was changed during the bind call.";
        validateStateHasNotChangedSinceAdded(errorMessage, position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ItemCollectAlbumView.Holder object) {
        if (onVisibilityStateChangedListener != null) {
            onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ItemCollectAlbumView.Holder object) {
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemCollectAlbumView.Holder createNewHolder(ViewParent parent) {
        return new ItemCollectAlbumView.Holder();
    }

    @Override
    public void unbind(ItemCollectAlbumView.Holder holder) {
        super.unbind(holder);
        if (onUnboundListener != null) {
            onUnboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public ItemCollectAlbumView_ clickAction(Function0<Unit> clickAction) {
        onMutation();
        // The callback is kept through the base setter and read back with getClickAction, not
        // through a field here.
        super.setClickAction(clickAction);
        return this;
    }

    @Override
    public ItemCollectAlbumView_ model(CollectAlbumModel model) {
        onMutation();
        // Assigned only after onMutation has passed, so a rejected call leaves the old model in
        // place.
        this.model = model;
        return this;
    }

    @Override
    public ItemCollectAlbumView_ id(CharSequence id) {
        // A text id is turned into the numeric Epoxy id by the base class.
        super.id(id);
        return this;
    }

    @Override
    public ItemCollectAlbumView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemCollectAlbumView_)) return false;
        if (!super.equals(o)) return false;
        ItemCollectAlbumView_ that = (ItemCollectAlbumView_) o;
        // Presence-only comparison keeps new listener instances from counting as a change.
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
        if (model != null ? !model.equals(that.model) : that.model != null) {
            return false;
        }
        // The click callback is compared with its own equals, so unlike the listeners a new
        // function object each build makes models unequal unless that object's equals says
        // otherwise.
        return !(getClickAction() != null ? !getClickAction().equals(that.getClickAction()) : that.getClickAction() != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        // Hashes the callback by value to stay consistent with equals; a null callback contributes
        // 0.
        result = 31 * result + (getClickAction() != null ? getClickAction().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The click callback and listeners are left out of the text.
        return "ItemCollectAlbumView_{" +
                "model=" + model +
                "}" + super.toString();
    }
}
