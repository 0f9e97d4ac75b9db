/*
 * Epoxy model that binds an ArticleItem into a Holder on top of CollectModel, with optional bound,
 * unbound and visibility listeners. Setters signal a mutation before they change state, and the
 * bind hooks check that the state has not changed since the model was added to a controller.
 * Equality and hash cover the item and only whether each listener is set, and reset clears both.
 * The id, layout, show, hide and span-size methods only narrow the return type to CollectView so
 * calls can chain.
 */
package com.example.app.ui.profile.collect.list;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

public class CollectView extends CollectModel implements GeneratedModel<CollectModel.Holder>, BannerModel {
    /**
     * Optional hooks: each one is called only when it is non-null, and only its presence counts
     * toward equality.
     */
    public OnModelBoundListener<CollectView, Holder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<CollectView, Holder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<CollectView, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<CollectView, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller){
        super.addTo(controller);
        // Adding through the debug-validation path records the model's state, which
        // validateStateHasNotChangedSinceAdded compares against during binding.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Holder object, int position){
        String error_msg = "The model was changed between being added to the controller and being bound.";
        // Runs before binding, so a change to item or to listener presence made after addTo is
        // reported here instead of producing stale content.
        validateStateHasNotChangedSinceAdded(error_msg, position);
    }

    @Override
    public void handlePostBind(Holder object, int position){
        // The bound listener runs before the second check, so a listener that mutates the model is
        // also detected.
        OnModelBoundListener<CollectView, Holder> listener = onModelBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        String error_msg = "The model was changed during the bind call.";
        validateStateHasNotChangedSinceAdded(error_msg, position);
    }

    @Override
    public void unbind(Holder holder){
        // The base unbind runs first, so the listener sees the holder after CollectModel's own
        // unbind work.
        super.unbind(holder);
        OnModelUnboundListener<CollectView, Holder> listener = onModelUnboundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public CollectView item(ArticleItem item){
        // onMutation comes before the assignment so the base class can check that the model may
        // still be changed before item is replaced.
        onMutation();
        this.item = item;
        return this;
    }

    @Override
    public Holder createNewHolder(){
        return new Holder();
    }

    /**
     * Used when layout(int) has not set a different layout.
     */
    @Override
    public int getDefaultLayout(){
        // layout resource id
        return 2131493049;
    }

    @Override
    public boolean equals(Object o){
        if (o == this) {
            return true;
        }
        if (!(o instanceof CollectView)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CollectView that = (CollectView) o;
        // Listeners are compared only by whether they are null. Two models with different non-null
        // bound listeners still count as equal.
        if (this.onModelBoundListener_epoxyGeneratedModel == null != (that.onModelBoundListener_epoxyGeneratedModel
                == null)) {
            return false;
        }
        if (this.onModelUnboundListener_epoxyGeneratedModel == null != (that.onModelUnboundListener_epoxyGeneratedModel
                == null)) {
            return false;
        }
        if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel
                == null)) {
            return false;
        }
        if (this.onModelVisibilityChangedListener_epoxyGeneratedModel == null != (that.onModelVisibilityChangedListener_epoxyGeneratedModel
                == null)) {
            return false;
        }
        // A null item equals only a null item; otherwise ArticleItem.equals decides.
        if (this.item != null ? !this.item.equals(that.item) : that.item != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        int result = super.hashCode();
        // Each listener adds 1 or 0, which keeps hashCode consistent with the presence-only
        // equality. With base hash h and only the bound listener set, the four steps give
        // 31*31*31*(31*h+1) before the item term.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }

    @Override
    public String toString(){
        return "CollectView_{" +
                "item=" + item +
                "}" + super.toString();
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Holder holder){
        // The listener is notified before CollectModel's own handling runs.
        OnModelVisibilityStateChangedListener<CollectView, Holder> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder){
        OnModelVisibilityChangedListener<CollectView, Holder> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    /**
     * These overloads forward their arguments to the base class unchanged and return this.
     */
    public CollectView id(long id){
        super.id(id);
        return this;
    }

    public CollectView id(long id1, long id2){
        super.id(id1, id2);
        return this;
    }

    public CollectView id(CharSequence key){
        super.id(key);
        return this;
    }

    public CollectView id(CharSequence key, CharSequence... otherKeys){
        super.id(key, otherKeys);
        return this;
    }

    public CollectView id(CharSequence key, long id){
        super.id(key, id);
        return this;
    }

    public CollectView id(Number... ids){
        super.id(ids);
        return this;
    }

    public CollectView layout(int layoutRes){
        super.layout(layoutRes);
        return this;
    }

    public CollectView show(){
        super.show();
        return this;
    }

    public CollectView show(boolean show){
        super.show(show);
        return this;
    }

    public CollectView hide(){
        super.hide();
        return this;
    }

    public CollectView reset(){
        // Clears this model's listeners and item before the base reset, so the reset model carries
        // nothing from its previous use.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.item = null;
        super.reset();
        return this;
    }

    public CollectView spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback override){
        super.spanSizeOverride(override);
        return this;
    }
}
