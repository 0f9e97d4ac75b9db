/*
 * Wraps CategoryTagView as an Epoxy model holding a category tag model and a click listener, with
 * chainable setters and optional bound, unbound and visibility listeners called from the matching
 * lifecycle hooks. The setters for the model and the listener call onMutation() first, while
 * setTitle only turns the title into the model id. addTo lets the model record its state hash when
 * added, and handlePreBind and handlePostBind compare hashCode against it. So equals and hashCode
 * decide both Epoxy's diffing and whether a change after adding is caught.
 */
package com.selrolix.dalsaren.ui.recipe.category;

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

public class CategoryTagView_ extends CategoryTagView implements GeneratedModel<CategoryTagView.CategoryTagViewHolder>, CategoryTagViewBuilder {
  /**
   * Optional hook that stays null unless assigned, like the three below. Each callback checks for
   * null before using it, and only whether it is set enters equals and hashCode.
   */
  public OnModelBoundListener<CategoryTagView_, CategoryTagViewHolder> boundListener_epoxyGeneratedModel;

  public OnModelUnboundListener<CategoryTagView_, CategoryTagViewHolder> unboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<CategoryTagView_, CategoryTagViewHolder> visibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<CategoryTagView_, CategoryTagViewHolder> visibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the hash that both validateStateHasNotChangedSinceAdded calls later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(CategoryTagViewHolder holderArg) {
    // The base unbind runs first and the listener is told afterwards, the reverse of the
    // visibility hooks below.
    super.unbind(holderArg);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, holderArg);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CategoryTagViewHolder holderArg) {
    // The listener is called before the base handler, unlike unbind.
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holderArg, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holderArg);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CategoryTagViewHolder holderArg) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holderArg, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holderArg);
  }

  @Override
  public CategoryTagView_ setTagClickListener(View.OnClickListener onClickListener) {
    // onMutation() runs before the field changes, as in every setter here.
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public CategoryTagView_ setModel(AllCategoryModel.AllCategoryTagModel model2) {
    onMutation();
    // The tag model is the only state compared by value, so replacing it changes equals, hashCode
    // and the bind-time checks.
    model = model2;
    return this;
  }

  @Override
  public CategoryTagView_ setTitle(CharSequence title) {
    // No title is stored. The text goes to id(CharSequence), so the Epoxy id is derived from the
    // title, and two tags with the same title get the same id.
    super.id(title);
    return this;
  }

  @Override
  public CategoryTagView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, CategoryTagViewHolder object, final int position) {
    // Fails if hashCode no longer matches the value recorded in addTo, meaning the model changed
    // between being added and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(CategoryTagViewHolder holderArg, int position) {
    // The bound listener runs before the check, so a listener that changes this model fails the
    // "during the bind call" validation.
    if (boundListener_epoxyGeneratedModel != null) {
      boundListener_epoxyGeneratedModel.onModelBound(this, holderArg, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CategoryTagViewHolder createNewHolder(ViewParent parent) {
    // The parent is ignored, and a new holder is made each time Epoxy asks for one.
    return new CategoryTagViewHolder();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CategoryTagView_)) return false;
    if (!super.equals(o)) return false;

    CategoryTagView_ that = (CategoryTagView_) o;

    // Listeners compare only by whether they are set. Two models with equal tag models and
    // different non-null click listeners are therefore equal, and a listener swap alone does not
    // count as a change.
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) return false;
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // A null model equals only another null model; otherwise the tag model's own equals decides.
    if (model != null ? !model.equals(that.model) : that.model != null) return false;
    if ((onClickListener == null) != (that.onClickListener == null)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, with each listener adding 1 or 0. With no listeners and a null model, a
    // super hash h becomes h·31^6 with int overflow wrapping. Setting only the click listener adds
    // 1 to that.
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the click listener's own toString rather than whether it is set, followed by the base
    // model's text.
    return "CategoryTagView_{" +
        "model=" + model +
        ", onClickListener=" + onClickListener +
        "}" + super.toString();
  }

  // Layout resource of this model.
  @Override
  public int getDefaultLayout() {
    return R.layout.view_category_tag;
  }
}
