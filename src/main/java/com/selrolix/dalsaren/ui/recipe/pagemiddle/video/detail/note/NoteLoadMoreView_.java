/*
 * Epoxy model for the load-more row under the note list, built through NoteLoadMoreViewBuilder on
 * top of NoteLoadMoreView. Its only data is a String model; setText does not store text but uses
 * it as the row id. The add, bind, unbind and visibility hooks fire optional listeners and check
 * the hashCode captured at addTo against the current one, throwing if the model changed in
 * between. equals and hashCode compare the String by value and the listeners only by presence.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;

public class NoteLoadMoreView_ extends NoteLoadMoreView implements GeneratedModel<NoteLoadMoreView.Holder>, NoteLoadMoreViewBuilder {
  /**
   * Each listener is optional; every hook skips a null one.
   */
  public OnModelBoundListener<NoteLoadMoreView_, Holder> boundListener;

  public OnModelUnboundListener<NoteLoadMoreView_, Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<NoteLoadMoreView_, Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<NoteLoadMoreView_, Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Captures the state hash that handlePreBind and handlePostBind later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder dataBindingHolder, final int position) {
    // Fails if setModel ran after the model was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder dataBindingHolder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, dataBindingHolder, position);
    }
    // Checked after the bound listener so that mutations made inside that listener are detected.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  @Override
  public int getDefaultLayout() {
    // Layout inflated for this row when no other layout is set.
    return R.layout.recipe_detail_note_loadmore;
  }

  @Override
  public void unbind(final Holder dataBindingHolder) {
    super.unbind(dataBindingHolder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final NoteLoadMoreView.Holder dataBindingHolder) {
    if (visibilityStateChangedListener != null) {
      // The listener runs before the superclass, matching the order in onVisibilityChanged.
      visibilityStateChangedListener.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, final NoteLoadMoreView.Holder dataBindingHolder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public NoteLoadMoreView_ setModel(String model) {
    // Throws if the model is already added, since the new String would change the hash captured at
    // addTo.
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public NoteLoadMoreView_ setText(CharSequence text) {
    // Epoxy hashes the CharSequence into the long id; equal strings give the same id, so two
    // load-more rows with the same text would share one identity.
    super.id(text);
    return this;
  }

  @Override
  public NoteLoadMoreView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoteLoadMoreView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoteLoadMoreView_ that = (NoteLoadMoreView_) o;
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
    // Null-safe value comparison: two models that both hold null count as equal here.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    // Example: with a super hash of 0, no listeners and a null model, each step yields 31*0+0, so
    // the result stays 0.
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NoteLoadMoreView_{" +
        "model=" + model +
        "}" + super.toString();
  }
}
