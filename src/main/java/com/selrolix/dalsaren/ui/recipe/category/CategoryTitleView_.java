/*
 * Wraps CategoryTitleView as an Epoxy model that holds a category title model and has no click
 * listener. Optional bound, unbound and visibility listeners are called from the matching
 * lifecycle hooks. addTo records the state hash, and handlePreBind and handlePostBind check it
 * against hashCode to catch a model changed after being added or during bind. setModel goes
 * through onMutation(), while setTitle only sets the id.
 */
package com.selrolix.dalsaren.ui.recipe.category;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;

public class CategoryTitleView_ extends CategoryTitleView implements GeneratedModel<CategoryTitleView.CategoryTitleViewHolder>, CategoryTitleViewBuilder {
  /**
   * Stays null unless assigned, like the other three listener fields. Each hook checks for null,
   * and only null-ness enters equals and hashCode.
   */
  public OnModelBoundListener<CategoryTitleView_, CategoryTitleViewHolder> boundListener_epoxyGeneratedModel;

  public OnModelUnboundListener<CategoryTitleView_, CategoryTitleViewHolder> unboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<CategoryTitleView_, CategoryTitleViewHolder> visibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<CategoryTitleView_, CategoryTitleViewHolder> visibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Captures the hash that the two bind-time validations compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(CategoryTitleViewHolder holderArg, int position) {
    // Calling the listener before validating means a listener that edits the model trips the
    // "during the bind call" check.
    if (boundListener_epoxyGeneratedModel != null) {
      boundListener_epoxyGeneratedModel.onModelBound(this, holderArg, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CategoryTitleViewHolder createNewHolder(ViewParent parent) {
    // The parent is not used, so each call returns a new empty holder.
    return new CategoryTitleViewHolder();
  }

  @Override
  public void unbind(CategoryTitleViewHolder holderArg) {
    // The base unbind runs before the listener is told.
    super.unbind(holderArg);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, holderArg);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CategoryTitleViewHolder holderArg) {
    // The listener hears of the change before the base handler does.
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holderArg, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holderArg);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CategoryTitleViewHolder holderArg) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holderArg, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holderArg);
  }

  @Override
  public CategoryTitleView_ setModel(AllCategoryModel.AllCategoryTitleModel model2) {
    // onMutation() runs before the model field is replaced.
    onMutation();
    model = model2;
    return this;
  }

  @Override
  public CategoryTitleView_ setTitle(CharSequence title) {
    // The title is not kept. It becomes the Epoxy id through id(CharSequence), so equal titles
    // give equal ids.
    super.id(title);
    return this;
  }

  @Override
  public CategoryTitleView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, CategoryTitleViewHolder object, final int position) {
    // Fails if the hash differs from the one recorded at addTo, meaning the model was changed
    // after being added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CategoryTitleView_)) return false;
    if (!super.equals(o)) return false;

    CategoryTitleView_ that = (CategoryTitleView_) o;

    // Listeners count only by presence, so two models with different non-null bound listeners and
    // equal title models are equal.
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) return false;
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // Only the title model is compared by value; null equals only null.
    if (model != null ? !model.equals(that.model) : that.model != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Kept in step with equals. For a null model and no listeners, a super hash h becomes h·31^5
    // with int wrap-around. A set bound listener adds 31^3 before the last two multiplications.
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the title model, then the base model's text.
    return "CategoryTitleView_{" +
        "model=" + model +
        "}" + super.toString();
  }

  // Layout resource of this model.
  @Override
  public int getDefaultLayout() {
    return R.layout.view_category_title;
  }
}
