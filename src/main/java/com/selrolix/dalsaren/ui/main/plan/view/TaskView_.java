/*
 * Wraps a PlanFeed.TaskList and a category id as one list item model for an Epoxy controller,
 * which inflates R.layout.plan_feed_task into a new TaskView.Holder. The chained setters store
 * their value after onMutation, so a model that is already added can refuse a change. addTo
 * records the state, and the pre- and post-bind hooks check that nothing that equals compares has
 * changed since then. A visibility-changed listener can be set through the builder. The other
 * listener fields are public and are only forwarded bind, unbind and state events.
 */
package com.selrolix.dalsaren.ui.main.plan.view;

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

/**
 * Generated file. Do not modify!
 */
public class TaskView_ extends TaskView implements GeneratedModel<TaskView.Holder>, TaskViewBuilder {
  /**
   * Called after each bind and before the post-bind state check; equals and hashCode look only at
   * whether it is set.
   */
  public OnModelBoundListener<TaskView_, TaskView.Holder> boundListener;

  public OnModelUnboundListener<TaskView_, TaskView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<TaskView_, TaskView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<TaskView_, TaskView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow the base add so the recorded state matches the model as added; the bind hooks
    // compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TaskView.Holder holder) {
    // The listener is told before TaskView's own handling of the state change.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TaskView.Holder holder) {
    // The listener gets the raw sizes first, then the base class handles them.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public TaskView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TaskView_, TaskView.Holder> visibilityChangedListener) {
    // Setting this listener counts as a mutation like any other setter, although equals only sees
    // whether it is null.
    onMutation();
    this.visibilityChangedListener = visibilityChangedListener;
    return this;
  }

  @Override
  public TaskView_ taskList(PlanFeed.TaskList taskList) {
    // Must come before the assignment, so a model that a controller already holds is refused
    // before it changes.
    onMutation();
    this.model = taskList;
    return this;
  }

  /**
   * Returns the stored list directly, or null if taskList(...) was never called.
   */
  public PlanFeed.TaskList getTaskList() {
    return model;
  }

  @Override
  public TaskView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public TaskView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, TaskView.Holder holder,
      int position) {
    // Fails if taskList or categoryId changed after addTo, for example categoryId(...) called on a
    // model already added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(TaskView.Holder holder, int position) {
    // The listener runs before the check, so any change it makes to the model is caught just
    // below.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TaskView.Holder createNewHolder(ViewParent parent) {
    return new TaskView.Holder();
  }

  @Override
  public TaskView_ categoryId(String categoryId) {
    // Same order as the other setters: mutation check first, then the store.
    onMutation();
    this.categoryId = categoryId;
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.plan_feed_task;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TaskView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TaskView_ that = (TaskView_) o;
    // Listeners are compared only by presence, so replacing one non-null listener with another is
    // not seen as a change.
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
    // Both the task list and the category id are compared by value, and null equals null for each;
    // changing either makes the model unequal.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if (categoryId != null ? !categoryId.equals(that.categoryId) : that.categoryId != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set listener adds 1 at its step, matching equals, while the model and categoryId add
    // their own hash codes, so equal models hash alike.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (categoryId != null ? categoryId.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out; the base model's text follows the closing brace.
    return "TaskView_{"
        + "model=" + model
        + ", categoryId=" + categoryId
        + "}" + super.toString();
  }

  @Override
  public void unbind(TaskView.Holder holder) {
    // Base unbind runs first, then the listener is told.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }
}
