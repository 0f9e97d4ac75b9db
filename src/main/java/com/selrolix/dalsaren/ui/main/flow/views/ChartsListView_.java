/*
 * Holds the data for one charts-list row in an Epoxy list: a HomeViewModel, a FlowFeed.Charts feed
 * and a three-argument click callback, each set through a chainable setter that calls onMutation
 * before writing. Adding the model to an EpoxyController records its state, and that state is
 * checked again before and after each bind, so setters belong before addTo. Optional bound,
 * unbound and visibility listeners run around the base-class callbacks, and equals and hashCode
 * decide when Epoxy sees the row as changed.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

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
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;
import com.selrolix.dalsaren.ui.main.home.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ChartsListView_ extends ChartsListView
    implements GeneratedModel<ChartsListView.ChartsListViewHolder>, ChartsListViewBuilder {
  /**
   * Each of these four hooks is null unless assigned from outside and is only called when
   * non-null; equals and hashCode count whether it is set, not which object it is.
   */
  public OnModelBoundListener<ChartsListView_, ChartsListView.ChartsListViewHolder> boundListener;

  public OnModelUnboundListener<ChartsListView_, ChartsListView.ChartsListViewHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<ChartsListView_, ChartsListView.ChartsListViewHolder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<ChartsListView_, ChartsListView.ChartsListViewHolder> visibilityChangedListener;

  @Override
  public ChartsListView_ setViewModel(HomeViewModel viewModel) {
    // Calling onMutation first lets Epoxy's debug checks flag a write to a model that was already
    // added to a controller.
    onMutation();
    this.viewModel = viewModel;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's hash at add time, the baseline for both
    // validateStateHasNotChangedSinceAdded calls.
    addWithDebugValidation(controller);
  }

  @Override
  public ChartsListView_ setOnChartClickListener(
      Function3<? super String, ? super String, ? super View, Unit> onClick) {
    onMutation();
    // Generics are erased, so this cast from the wildcard type does no runtime check and the given
    // Function3 is stored as it is.
    this.onClick = (Function3<String, String, View, Unit>) onClick;
    return this;
  }

  @Override
  public ChartsListView_ setModelKey(CharSequence id) {
    // Passes the key to the base id(CharSequence) and returns this subtype so calls can be
    // chained.
    super.id(id);
    return this;
  }

  @Override
  public ChartsListView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ChartsListView.ChartsListViewHolder holder,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChartsListView.ChartsListViewHolder holder, int position) {
    if (boundListener != null) {
        // The listener runs before the second check, so a change made by it or by the bind itself
        // is reported.
        boundListener.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChartsListView.ChartsListViewHolder createNewHolder(ViewParent parent) {
    return new ChartsListView.ChartsListViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.lc_view_charts;
  }

  @Override
  public ChartsListView_ charts(FlowFeed.Charts charts) {
    onMutation();
    this.charts = charts;
    return this;
  }

  @Override
  public void unbind(ChartsListView.ChartsListViewHolder holder) {
    // Base unbind runs first, then the unbound listener, the reverse of the order in the
    // visibility callbacks below.
    super.unbind(holder);
    if (unboundListener != null) {
        unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ChartsListView.ChartsListViewHolder holder) {
    if (visibilityStateChangedListener != null) {
        visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ChartsListView.ChartsListViewHolder holder) {
    if (visibilityChangedListener != null) {
        visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ChartsListView_)) return false;
    if (!super.equals(o)) return false;
    ChartsListView_ that = (ChartsListView_) o;
    // Listeners, the view model and the click callback are compared by presence only.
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
    if ((viewModel == null) != (that.viewModel == null)) {
      return false;
    }
    // Only charts is compared by value, so replacing one non-null callback or view model with
    // another leaves two models equal.
    if (charts != null ? !charts.equals(that.charts) : that.charts != null) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each listener, the view model and the callback add 1 if set; e.g. with super.hashCode() of
    // 0, no listeners, a view model, no charts and a callback, the steps give 0, then 1, then 31,
    // then 31*31+1 = 962.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (viewModel != null ? 1 : 0);
    result = 31 * result + (charts != null ? charts.hashCode() : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The click callback is not printed.
    return "ChartsListView_{" +
        "viewModel=" + viewModel +
        ", charts=" + charts +
        "}" + super.toString();
  }
}
