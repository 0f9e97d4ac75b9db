package com.selrolix.dalsaren.ui.main.plan.view;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.selrolix.dalsaren.ui.main.plan.PlanFeed;

/**
 * A builder interface to generate {@link com.selrolix.dalsaren.ui.main.plan.view.TaskView_} objects.
 */
public interface TaskViewBuilder {
  /**
   * @param id The id used to uniquely identify this model within a set of models.
   */
  TaskViewBuilder id(CharSequence id);

  /**
   * Stores the task list as the model. It is compared by value in equals.
   */
  TaskViewBuilder taskList(PlanFeed.TaskList taskList);

  /**
   * Compared by value, so a different id counts as a change.
   */
  TaskViewBuilder categoryId(String categoryId);

  TaskViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TaskView_, TaskView.Holder> visibilityChangedListener);
}
