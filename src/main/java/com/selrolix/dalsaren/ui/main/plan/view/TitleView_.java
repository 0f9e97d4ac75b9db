/*
 * Epoxy list model for a plan-feed title row, which binds a PlanFeed.Title to the item_recom_title
 * layout through a TitleView.Holder. Builder methods call onMutation before they change state and
 * return this so calls can be chained. addTo records the model's state, and handlePreBind and
 * handlePostBind later check that the state has not changed since then. Optional bound, unbound
 * and visibility listeners run around the superclass hooks. equals and hashCode decide when
 * Epoxy's diffing treats two builds of the row as the same: the title is compared by value, and
 * listeners only by whether they are set.
 */
package com.selrolix.dalsaren.ui.main.plan.view;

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
import com.selrolix.dalsaren.ui.main.plan.PlanFeed;

public class TitleView_ extends TitleView
    implements GeneratedModel<TitleView.Holder>, TitleViewBuilder {
  /**
   * Optional callbacks that this class never assigns. equals and hashCode look only at whether
   * each one is null, so replacing one non-null listener with another does not make the model
   * differ.
   */
  public OnModelBoundListener<TitleView_, TitleView.Holder> boundListener_epoxyGeneratedModel;

  public OnModelUnboundListener<TitleView_, TitleView.Holder> unboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<TitleView_, TitleView.Holder> visibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<TitleView_, TitleView.Holder> visibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation records the model's state when it is added; both
    // validateStateHasNotChangedSinceAdded calls compare against that record.
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TitleView.Holder object) {
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The external listener is told first, then TitleView's own visibility handling runs with
      // the same arguments.
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TitleView.Holder object) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TitleView_ onClickListener(View.OnClickListener onClickMenuListener) {
    // onMutation runs before the write, so Epoxy can reject the edit if the model has already been
    // added to a controller.
    onMutation();
    // The listener is stored through the superclass setter and read back only through
    // getClickListener in equals, hashCode and toString.
    super.setClickListener(onClickMenuListener);
    return this;
  }

  @Override
  public TitleView_ title(PlanFeed.Title title) {
    onMutation();
    // model is the inherited field read by equals, hashCode and toString; a null title is
    // accepted, and two null titles compare equal.
    model = title;
    return this;
  }

  @Override
  public TitleView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TitleView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TitleView.Holder object, int position) {
    // If title or listener presence changed after addTo, the hash no longer matches the recorded
    // one and the check reports this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(TitleView.Holder object, int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // This runs after the bound listener, so a listener that mutates the model during bind is
    // caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TitleView.Holder createNewHolder(ViewParent parent) {
    return new TitleView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.item_recom_title;
  }

  @Override
  public void unbind(TitleView.Holder holder) {
    // The superclass releases the holder first, and only then is the unbound listener told.
    super.unbind(holder);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TitleView_)) return false;
    if (!super.equals(o)) return false;
    TitleView_ that = (TitleView_) o;
    // Only nullness counts for listeners and for the click listener. A fresh click lambda on every
    // rebuild therefore keeps the row equal and avoids a rebind, and only a change of title by
    // equals makes it differ.
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each flag multiplies the running value by 31 and adds 0 or 1. For example, starting from
    // super hash h with only the bound listener set, the first two steps give 31*h+1 and then
    // 31*(31*h+1).
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The superclass string is appended after the closing brace, so base-model details follow the
    // title and listener.
    return "TitleView_{" +
        "model=" + model +
        ", onClickMenuListener=" + getClickListener() +
        "}" + super.toString();
  }
}
