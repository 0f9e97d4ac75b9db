/*
 * Epoxy model on top of SearchCollectView with chained setters for its model and click callback,
 * plus optional bound, unbound and visibility listeners. Setters call onMutation before changing
 * state, and addTo records the state that the pre-bind and post-bind checks compare against.
 * Unlike the four listeners, which count only by presence, the click callback takes part in equals
 * and hashCode through its own equals and hashCode, so the callback object given decides whether
 * two instances look alike. Rows inflate view_search_collect and get a new ViewHolder each.
 */
package com.selrolix.dalsaren.ui.search.collect;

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

public class SearchCollectView_ extends SearchCollectView
    implements GeneratedModel<SearchCollectView.ViewHolder>, SearchCollectViewBuilder {
  public OnModelBoundListener<SearchCollectView_, SearchCollectView.ViewHolder> boundListener;

  public OnModelUnboundListener<SearchCollectView_, SearchCollectView.ViewHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<SearchCollectView_, SearchCollectView.ViewHolder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<SearchCollectView_, SearchCollectView.ViewHolder> visibilityChangedListener;



  /**
   * super.addTo must run first so the model is in the controller; addWithDebugValidation then
   * records the hash the bind checks compare with.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * The external listener is told first, then the parent's own handling runs.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, SearchCollectView.ViewHolder viewHolder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, viewHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, viewHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SearchCollectView.ViewHolder viewHolder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, viewHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewHolder);
  }

  /**
   * The callback goes to the parent's setter rather than a field here; equals and hashCode read it
   * back through getOnClickListener.
   */
  @Override
  public SearchCollectView_ setOnClick(Function0<Unit> clickListener) {
    onMutation();
    super.setOnClickListener(clickListener);
    return this;    
  }

  @Override
  public SearchCollectView_ setModel(SearchCollectModel model) {
    onMutation();
    this.model = model;
    return this;    
  }

  @Override
  public SearchCollectView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchCollectView_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Throws if the hashCode differs from the one addTo recorded, meaning a setter ran after the
   * model was added.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SearchCollectView.ViewHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a model change made by it or by the bind is
   * caught with the "during the bind call" message.
   */
  @Override
  public void handlePostBind(SearchCollectView.ViewHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The parent view is not used.
   */
  @Override
  public SearchCollectView.ViewHolder createNewHolder(ViewParent parent) {
    return new SearchCollectView.ViewHolder();
  }

  /**
   * Parent cleanup runs before the unbound listener is called.
   */
  @Override
  public void unbind(SearchCollectView.ViewHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchCollectView_)) {
      return false;
    }
    if (!super.equals(o)) return false;
    SearchCollectView_ that = (SearchCollectView_) o;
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
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    // Compared by value: a different callback object makes two otherwise equal models unequal
    // unless its own equals reports them equal, and two null callbacks match.
    if (getOnClickListener() != null ? !getOnClickListener().equals(that.getOnClickListener()) : that.getOnClickListener() != null) {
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
    result = 31 * result + (model != null ? model.hashCode() : 0);
    // Uses the callback's own hashCode to match the value comparison in equals, whereas each
    // listener term adds only 1 or 0.
    result = 31 * result + (getOnClickListener() != null ? getOnClickListener().hashCode() : 0);
    return result;
  }

  /**
   * The click callback is not printed, only model and the parent's text.
   */
  @Override
  public String toString() {
    return "SearchCollectView_{"
        + "model=" + model
        + "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_search_collect;
  }
}
