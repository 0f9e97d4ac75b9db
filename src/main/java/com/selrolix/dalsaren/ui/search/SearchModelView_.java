/*
 * Epoxy model on top of SearchModelView with chained setters for the model, end-click and search
 * callbacks, plus optional bound, unbound and visibility listeners. Each setter calls onMutation
 * before writing its field, and addTo records state that the pre-bind and post-bind checks compare
 * against. equals and hashCode decide whether Epoxy treats two instances as the same row: model is
 * compared by value, while listeners and callbacks count only as present or absent. Rows inflate
 * view_search_item and get a fresh Holder each.
 */
package com.selrolix.dalsaren.ui.search;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SearchModelView_ extends SearchModelView
    implements GeneratedModel<SearchModelView.Holder>, SearchModelViewBuilder {
  public OnModelBoundListener<SearchModelView_, SearchModelView.Holder> boundListener;

  public OnModelUnboundListener<SearchModelView_, SearchModelView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<SearchModelView_, SearchModelView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<SearchModelView_, SearchModelView.Holder> visibilityChangedListener;



  /**
   * The callback is stored in tagClick through an unchecked cast from the wildcard type. Only its
   * null-ness affects equality, so swapping one non-null callback for another leaves the model
   * equal.
   */
  @Override
  public SearchModelView_ setOnSearch(Function1<? super String, Unit> function) {
    onMutation();
    this.tagClick = (Function1<String, Unit>) function;
    return this;    
  }

  /**
   * super.addTo must run first so the model is in the controller; addWithDebugValidation then
   * records its hash for the later validation calls.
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
  public void onVisibilityStateChanged(int visibilityState, SearchModelView.Holder viewHolder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, viewHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, viewHolder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SearchModelView.Holder viewHolder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, viewHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewHolder);
  }

  @Override
  public SearchModelView_ setModel(SearchModel model) {
    onMutation();
    this.model = model;
    return this;    
  }

  public SearchModel getModel() {
    return this.model;
  }

  @Override
  public SearchModelView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchModelView_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Throws if the model's hashCode no longer matches what addTo recorded, for example after a
   * setter was called on an already added model.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SearchModelView.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a model change made by it or by the bind is
   * reported with the "during the bind call" message.
   */
  @Override
  public void handlePostBind(SearchModelView.Holder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SearchModelView_ setEndClick(View.OnClickListener endClick) {
    onMutation();
    this.endClick = endClick;
    return this;    
  }

  @Override
  public SearchModelView.Holder createNewHolder(ViewParent parent) {
    return new SearchModelView.Holder();
  }

  @Override
  public void unbind(SearchModelView.Holder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SearchModelView_)) {
      return false;
    }
    if (!super.equals(o)) return false;
    SearchModelView_ that = (SearchModelView_) o;
    // Listeners match only by presence: two models with different non-null bound listeners still
    // pass these checks.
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
    // model is the only field compared by value, through SearchModel's own equals; two null models
    // match.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((endClick == null) != (that.endClick == null)) {
      return false;
    }
    if ((tagClick == null) != (that.tagClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each present listener or callback adds 1 before the next multiply by 31, so
    // equal models always hash alike.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (endClick != null ? 1 : 0);
    result = 31 * result + (tagClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchModelView_{"
        + "model=" + model
        + ", endClick=" + endClick
        + "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_search_item;
  }
}
