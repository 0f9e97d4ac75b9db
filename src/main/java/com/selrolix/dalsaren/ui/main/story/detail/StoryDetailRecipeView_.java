/*
 * Epoxy model for a story's recipe row. It stores a StoryDetail.Recipe and a click listener in
 * fields inherited from StoryDetailRecipeView. Every setter runs onMutation before writing, and
 * the bind hooks recheck the state recorded in addTo. The EpoxyModel and builder overrides forward
 * to the with* and update* methods and return this. equals and hashCode compare the recipe by
 * value but listeners only by presence, so a new recipe marks the row changed while a new click
 * listener alone does not.
 */
package com.selrolix.dalsaren.ui.main.story.detail;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class StoryDetailRecipeView_ extends StoryDetailRecipeView
    implements GeneratedModel<StoryDetailRecipeView.Holder>, StoryDetailRecipeViewBuilder {
  /**
   * Bound listener called after each bind. Only whether it is null, or whether the three listeners
   * below are null, affects equals and hashCode.
   */
  public OnModelBoundListener<StoryDetailRecipeView_, StoryDetailRecipeView.Holder> boundListener;
  public OnModelUnboundListener<StoryDetailRecipeView_, StoryDetailRecipeView.Holder> unboundListener;
  public OnModelVisibilityStateChangedListener<StoryDetailRecipeView_, StoryDetailRecipeView.Holder> onVisibilityStateChanged_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<StoryDetailRecipeView_, StoryDetailRecipeView.Holder> onVisibilityChanged_epoxyGeneratedModel;

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final StoryDetailRecipeView.Holder object, final int position) {
    // Catches changes made between addTo and binding by comparing against the state recorded when
    // the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final StoryDetailRecipeView.Holder object, final int position) {
    // The listener runs before the recheck, so changes made during bind or by the listener are
    // caught for this position.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public StoryDetailRecipeView.Holder createNewHolder() {
    // This holder type takes no parent view.
    return new StoryDetailRecipeView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    // Default layout resource, used unless withLayout sets another one.
    return 2131493250;
  }

  @Override
  public void unbind(StoryDetailRecipeView.Holder object) {
    // The superclass unbind runs before the unbound listener is told.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  /**
   * @param onClickListener
   * @return this, for chaining config.
   */

  public StoryDetailRecipeView_ updateOnClickListener(View.OnClickListener onClickListener) {
    // onMutation has to run before the field is written, so a model that is already added is
    // rejected before it changes.
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  /**
   * @param recipe
   * @return this, for chaining config.
   */

  public StoryDetailRecipeView_ updateRecipe(StoryDetail.Recipe recipe) {
    // Stores the reference as given. The recipe takes part in equals and hashCode by value, so
    // changing it changes how the row is diffed.
    onMutation();
    this.recipe = recipe;
    return this;
  }

  public StoryDetailRecipeView_ withLayout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public StoryDetailRecipeView_ withIdNumbers(Number... value) {
    // Forwards the numbers to the array-taking id_4 in the superclass. id_3 and id_2 below are
    // forwarded the same way.
    super.id_4(value);
    return this;
  }

  public StoryDetailRecipeView_ withIdSequences(CharSequence value1,
      CharSequence... value2) {
    super.id_3(value1, value2);
    return this;
  }

  public StoryDetailRecipeView_ withIdSequenceLong(CharSequence value, long value2) {
    super.id(value, value2);
    return this;
  }

  public StoryDetailRecipeView_ withIdSequence(CharSequence value) {
    super.id_2(value);
    return this;
  }

  public StoryDetailRecipeView_ withIdLongs(long value1, long value2) {
    super.id(value1, value2);
    return this;
  }

  public StoryDetailRecipeView_ withIdLong(long value) {
    super.id(value);
    return this;
  }

  public StoryDetailRecipeView_ withHide() {
    super.hide();
    return this;
  }

  public StoryDetailRecipeView_ withSpanSizeOverride(
      SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public StoryDetailRecipeView_ withShowFlag(boolean show) {
    super.show(show);
    return this;
  }

  public StoryDetailRecipeView_ withShowDefault() {
    super.show();
    return this;
  }

  public StoryDetailRecipeView_ clearAndReset() {
    boundListener = null;
    unboundListener = null;
    onVisibilityStateChanged_epoxyGeneratedModel = null;
    onVisibilityChanged_epoxyGeneratedModel = null;
    // Both data fields are cleared here rather than left to super.reset, so a reused model brings
    // no old recipe or listener into its next comparison.
    recipe = null;
    onClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, StoryDetailRecipeView.Holder object)
     {
    // The external listener is told before the superclass handles the state. onVisibilityChanged
    // keeps the same order.
    if (onVisibilityStateChanged_epoxyGeneratedModel != null) {
      onVisibilityStateChanged_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, StoryDetailRecipeView.Holder object) {
    if (onVisibilityChanged_epoxyGeneratedModel != null) {
      onVisibilityChanged_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public StoryDetailRecipeViewBuilder setOnClickListener(View.OnClickListener onClickListener) {
    // Same rule and effect as updateOnClickListener, but returns the builder interface. setRecipe
    // mirrors updateRecipe in the same way.
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public StoryDetailRecipeViewBuilder setRecipe(StoryDetail.Recipe recipe) {
    onMutation();
    this.recipe = recipe;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Records the state after adding, so the pre- and post-bind checks have something to compare
    // against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StoryDetailRecipeView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StoryDetailRecipeView_ that = (StoryDetailRecipeView_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((onVisibilityStateChanged_epoxyGeneratedModel == null) != (that.onVisibilityStateChanged_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChanged_epoxyGeneratedModel == null) != (that.onVisibilityChanged_epoxyGeneratedModel == null)) {
      return false;
    }
    // The recipe is the only field compared with equals. Two null recipes match, but a null and a
    // non-null do not.
    if (recipe != null ? !recipe.equals(that.recipe) : that.recipe != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChanged_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChanged_epoxyGeneratedModel != null ? 1 : 0);
    // The recipe adds its own hash, or 0 when null, to match equals. With super hash h, recipe
    // hash r and no listeners, the result is 31⁶·h + 31·r.
    result = 31 * result + (recipe != null ? recipe.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The recipe is printed under the label "model".
    return "StoryDetailRecipeView_{" +
        "model=" + recipe
        + ", onClickListener=" + onClickListener
        + "}" 
     + super.toString();
  }

  @Override
  public EpoxyModel hide() {
    withHide();
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    withIdLong(id);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    withLayout(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel reset() {
    // reset by its base-class name also clears the recipe and listeners through clearAndReset.
    clearAndReset();
    return this;
  }

  @Override
  public EpoxyModel show() {
    withShowDefault();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(
      SpanSizeOverrideCallback spanSizeCallback) {
    withSpanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    withIdLongs(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    withShowFlag(show);
    return this;
  }

  @Override
  public EpoxyModel id_2(CharSequence id) {
    // The id_* overrides take arrays or single keys and reach the same with* methods as the id
    // overloads.
    withIdSequence(id);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long id2) {
    withIdSequenceLong(key, id2);
    return this;
  }

  @Override
  public EpoxyModel id_3(CharSequence key1, CharSequence[] key2) {
    withIdSequences(key1, key2);
    return this;
  }

  @Override
  public EpoxyModel id_4(Number[] id) {
    withIdNumbers(id);
    return this;
  }

  @Override
  public StoryDetailRecipeViewBuilder id(CharSequence id) {
    // Returns the builder interface, so callers can keep chaining setRecipe and
    // setOnClickListener.
    withIdSequence(id);
    return this;
  }
}
