/*
 * Describes one feed row for Epoxy: it carries a FlowFeed.FlowRecipeVideo, a click listener and a
 * Function0 callback, and gives Epoxy a FlowRecipeViewHolder to bind them into. Each fluent setter
 * calls onMutation before it writes its field. The id, show, hide, layout and span overrides route
 * to super through superX helpers, so each one returns this. Optional bind, unbind and visibility
 * listeners are kept on the instance and fired around the inherited callbacks. equals and hashCode
 * drive Epoxy's diffing and its checks that a model is not altered after it is added to a
 * controller.
 */
package com.app.ui.feed.flow.banner.item;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelBoundListener;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import com.app.ui.feed.flow.banner.item.ActionButtonFactory.FlowRecipeViewHolder;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements GeneratedModel, whose handlePreBind and handlePostBind hooks Epoxy calls around
 * binding. It also implements DeleteCommentHandler, whose recipe, collectListener and viewListener
 * methods return that interface so callers can chain them.
 */
public class ArticleItem extends ActionButtonFactory
  implements GeneratedModel<FlowRecipeViewHolder>, DeleteCommentHandler
{
  /**
   * Optional hooks that stay null until set. Only their nullness counts in equals and hashCode, so
   * swapping one non-null listener for another is not seen as a change.
   */
  public OnModelBoundListener<ArticleItem, FlowRecipeViewHolder> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<ArticleItem, FlowRecipeViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<ArticleItem, FlowRecipeViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<ArticleItem, FlowRecipeViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller)
  {
    super.addTo(controller);
    // Runs after super.addTo has registered the model, recording its current hashCode so the later
    // validateStateHasNotChangedSinceAdded calls can detect edits.
    addWithDebugValidation(controller);
  }

  @Override
  public ArticleItem onBind(OnModelBoundListener<ArticleItem, FlowRecipeViewHolder> listener)
  {
    // onMutation runs before the write so that a change made after the model is in a controller is
    // reported rather than silently differing from what the diff saw.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, FlowRecipeViewHolder object)
  {
    // The listener sees the new state before the inherited handler does; with no listener set,
    // only the inherited handler runs.
    if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null)
      this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FlowRecipeViewHolder object)
  {
    if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null)
      this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public int getDefaultLayout()
  {
    // Epoxy uses this resource whenever no layout(int) call has set another one.
    return 2131493163;
  }

  @Override
  public FlowRecipeViewHolder createNewHolder()
  {
    return new FlowRecipeViewHolder();
  }

  @Override
  public EpoxyModel hide()
  {
    // The override must return EpoxyModel, so the typed ArticleItem result of superHide is only
    // available by calling superHide directly.
    superHide();
    return this;
  }

  public ArticleItem superHide()
  {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel show()
  {
    superShow();
    return this;
  }

  public ArticleItem superShow()
  {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel show(boolean show)
  {
    superShow(show);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes)
  {
    superLayout(layoutRes);
    return this;
  }

  public ArticleItem superLayout(int layoutRes)
  {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverriddenCallback)
  {
    superSpanSizeOverride(spanSizeOverriddenCallback);
    return this;
  }

  @Override
  public EpoxyModel reset()
  {
    // Reset clears through resetFields, so both entry points leave the model in the same state.
    resetFields();
    return this;
  }

  @Override
  public EpoxyModel id(long id)
  {
    superId(id);
    return this;
  }

  @Override
  public EpoxyModel id(long id, long secondaryValue)
  {
    superId(id, secondaryValue);
    return this;
  }

  @Override
  public EpoxyModel id(Number... otherIds)
  {
    // The base model folds all the given numbers into a single id.
    superId(otherIds);
    return this;
  }

  @Override
  public ArticleItem id(CharSequence id)
  {
    superId(id);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long secondaryValue)
  {
    superId(key, secondaryValue);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence id, CharSequence... otherIds)
  {
    superId(id, otherIds);
    return this;
  }

  public ArticleItem superId(CharSequence key, long secondaryValue)
  {
    super.id(key, secondaryValue);
    return this;
  }

  public ArticleItem superId(CharSequence id)
  {
    super.id(id);
    return this;
  }

  public ArticleItem superId(CharSequence id, CharSequence... otherIds)
  {
    super.id(id, otherIds);
    return this;
  }

  public ArticleItem superId(long id)
  {
    super.id(id);
    return this;
  }

  public ArticleItem superId(Number... otherIds)
  {
    super.id(otherIds);
    return this;
  }

  public ArticleItem superId(long id, long secondaryValue)
  {
    super.id(id, secondaryValue);
    return this;
  }

  public ArticleItem superShow(boolean show)
  {
    super.show(show);
    return this;
  }

  public ArticleItem superSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverriddenCallback)
  {
    super.spanSizeOverride(spanSizeOverriddenCallback);
    return this;
  }

  @Override
  public DeleteCommentHandler recipe(FlowFeed.FlowRecipeVideo recipe)
  {
    // Only the return type differs from setRecipe, which performs onMutation and the write.
    setRecipe(recipe);
    return this;
  }

  public ArticleItem setRecipe(FlowFeed.FlowRecipeVideo recipe)
  {
    // recipe is the one field compared by value in equals and hashCode, so replacing it with an
    // unequal object changes the model for diffing.
    onMutation();
    this.recipe = recipe;
    return this;
  }

  public FlowFeed.FlowRecipeVideo getRecipe()
  {
    return this.recipe;
  }

  @Override
  public DeleteCommentHandler collectListener(View.OnClickListener collectListener)
  {
    setCollectListener(collectListener);
    return this;
  }

  public ArticleItem setCollectListener(View.OnClickListener collectListener)
  {
    onMutation();
    this.collectListener = collectListener;
    return this;
  }

  @Override
  public DeleteCommentHandler viewListener(Function0<Unit> viewListener)
  {
    setViewListener(viewListener);
    return this;
  }

  public ArticleItem setViewListener(Function0<Unit> viewListener)
  {
    onMutation();
    this.viewListener = viewListener;
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, FlowRecipeViewHolder object, int position)
  {
    // Fails with this message if any value covered by hashCode changed since addTo. For example, a
    // recipe replaced by an unequal one after adding is caught here, at this position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(FlowRecipeViewHolder object, int position)
  {
    // The bound listener runs before the second check, so any tracked field it changes is reported
    // as a change made during bind.
    if (this.onModelBoundListener_epoxyGeneratedModel != null)
      this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(FlowRecipeViewHolder object)
  {
    // Unlike the visibility hooks, the inherited unbind runs first and the unbound listener runs
    // afterwards.
    super.unbind(object);
    if (this.onModelUnboundListener_epoxyGeneratedModel != null)
      this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
  }

  /**
   * Sets the four hooks and the three data fields to null. It then passes null to
   * onLifecycleChanged and resets the base model through super.reset().
   */
  public ArticleItem resetFields()
  {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.recipe = null;
    this.collectListener = null;
    this.viewListener = null;
    super.onLifecycleChanged(null);
    super.reset();
    return this;
  }

  /**
   * Two models are equal when the base models match, the recipes are equal, and each listener,
   * plus getCollectListenerUnused(), is null on both or non-null on both. For example, equal
   * recipes with different non-null collect listeners still compare equal.
   */
  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof ArticleItem))
      return false;
    if (!super.equals(o))
      return false;
    ArticleItem that = (ArticleItem)o;
    if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
      return false;
    if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))
      return false;
    if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))
      return false;
    if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))
      return false;
    if (this.recipe != null ? !this.recipe.equals(that.recipe) : that.recipe != null)
      return false;
    if ((this.collectListener == null) != (that.collectListener == null))
      return false;
    if ((this.viewListener == null) != (that.viewListener == null))
      return false;
    return (getCollectListenerUnused() == null) == (that.getCollectListenerUnused() == null);
  }

  @Override
  public int hashCode()
  {
    // Mirrors equals: each listener adds 1 when set and 0 when null, and recipe adds its own hash
    // or 0, with the running value multiplied by 31 before each step. With base hash h and only a
    // recipe of hash r set, the result is 31^8·h + 31^3·r, using int arithmetic that wraps on
    // overflow.
    int result = super.hashCode();
    result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (this.recipe != null ? this.recipe.hashCode() : 0);
    result = 31 * result + (this.collectListener != null ? 1 : 0);
    result = 31 * result + (this.viewListener != null ? 1 : 0);
    result = 31 * result + (this.getCollectListenerUnused() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString()
  {
    // viewListener and the four hooks are left out, and the base model's own string follows the
    // closing brace.
    return "RecipeView_{recipe=" + this.recipe + ", collectListener=" + this.collectListener + "}" + super.toString();
  }
}
