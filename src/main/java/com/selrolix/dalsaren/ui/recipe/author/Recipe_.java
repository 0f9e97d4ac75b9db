/*
 * Epoxy model for one recipe entry in the author view that inflates recipe_author_item and
 * receives its data through the RecipeBuilder setters. The setters call onMutation before writing
 * the model and click fields. addTo records the state and both bind hooks check that it is
 * unchanged, so every edit must happen before the model is added. Equality and hashing compare the
 * recipe data by value, but the click handler and the optional listeners count only by whether
 * they are set.
 */
package com.selrolix.dalsaren.ui.recipe.author;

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

public class Recipe_ extends Recipe
    implements GeneratedModel<Recipe.Holder>, RecipeBuilder {
  /**
   * Optional lifecycle hooks; creating a new non-null instance on each build does not make the
   * model unequal.
   */
  public OnModelBoundListener<Recipe_, Recipe.Holder> boundListener;
  public OnModelUnboundListener<Recipe_, Recipe.Holder> unboundListener;
  public OnModelVisibilityStateChangedListener<Recipe_, Recipe.Holder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<Recipe_, Recipe.Holder> visibilityChangedListener;

  @Override
  public int getDefaultLayout() {
    return R.layout.recipe_author_item;
  }

  @Override
  public Recipe_ setModel(RecipeAuthorItem.Recipe model) {
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public Recipe_ setOnClickItem(View.OnClickListener clickListener) {
    onMutation();
    // Stored as onClickItem; equals only tests this field for null, so replacing one handler with
    // another is not seen as a change and does not force a rebind.
    this.onClickItem = clickListener;
    return this;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state after adding, so that handlePreBind and handlePostBind can compare against
    // it.
    addWithDebugValidation(controller);
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePreBind(EpoxyViewHolder holder,
      Recipe.Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePostBind(Recipe.Holder object, int position) {
    // The listener runs before the second check, so any mutation it makes during bind is caught.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public Recipe_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public Recipe_ setIdKey(CharSequence idKey) {
    // The superclass turns the char sequence into the numeric id, so equal keys give equal ids.
    super.id(idKey);
    return this;
  }

  @Override
  public Recipe.Holder createNewHolder(ViewParent parent) {
    return new Recipe.Holder();
  }

  @Override
  public void onVisibilityStateChanged(int position, Recipe.Holder object) {
    // The listener sees the event before the superclass handler.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, position);
    }
    super.onVisibilityStateChanged(position, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Recipe.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(Recipe.Holder object) {
    // The superclass unbind runs before the listener is told.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof Recipe_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    Recipe_ that = (Recipe_) o;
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
    // The recipe data is compared with its own equals, and null matches only null.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onClickItem == null) != (that.onClickItem == null)) {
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
    // Adds only 1 or 0, in step with equals, because the handler's identity is ignored.
    result = 31 * result + (onClickItem != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Recipe_{" +
        "model=" + model +
        ", onClickItem=" + onClickItem +
        "}" + super.toString();
  }
}
