/*
 * Epoxy model for the header of the recipe author list that inflates recipe_author_top and holds
 * one header value set through TopBuilder. setTop calls onMutation before storing the value. addTo
 * records the state, and the pre-bind and post-bind hooks fail if that state has changed, so the
 * header must be fully set before the model is added. Equality and hashing use the header value
 * plus whether each optional listener is set.
 */
package com.selrolix.dalsaren.ui.recipe.author;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;

public class Top_ extends Top
    implements GeneratedModel<Top.Holder>, TopBuilder {
  /**
   * equals and hashCode count these listeners only as null or non-null.
   */
  public OnModelBoundListener<Top_, Top.Holder> boundListener;
  public OnModelUnboundListener<Top_, Top.Holder> unboundListener;
  public OnModelVisibilityStateChangedListener<Top_, Top.Holder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<Top_, Top.Holder> visibilityChangedListener;

  @Override
  public int getDefaultLayout() {
    return R.layout.recipe_author_top;
  }

  @Override
  public Top_ setTop(RecipeAuthorItem.Top top) {
    onMutation();
    this.top = top;
    return this;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state after adding, so that both bind hooks can compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePreBind(EpoxyViewHolder holder, Top.Holder object,
      int position) {
    // Fails with this message if setTop ran after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePostBind(Top.Holder object, int position) {
    // The listener runs before the second check, so any mutation it makes during bind is caught.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public Top_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public Top_ setIdKey(CharSequence idKey) {
    // The superclass turns the char sequence into the numeric id, so equal keys give equal ids.
    super.id(idKey);
    return this;
  }

  @Override
  public Top.Holder createNewHolder(ViewParent parent) {
    return new Top.Holder();
  }

  @Override
  public void onVisibilityStateChanged(int position, Top.Holder object) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, position);
    }
    super.onVisibilityStateChanged(position, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Top.Holder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(Top.Holder object) {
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
    if (!(o instanceof Top_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    Top_ that = (Top_) o;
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
    // The header value is compared with its own equals; two nulls count as equal.
    if (top != null ? !top.equals(that.top) : that.top != null) {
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
    // For example, if super.hashCode() is 0 and no listener or header is set, every step computes
    // 31*0+0, so the result stays 0.
    result = 31 * result + (top != null ? top.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The header value appears under the label model in the output.
    return "Top_{" +
        "model=" + top +
        "}" + super.toString();
  }
}
