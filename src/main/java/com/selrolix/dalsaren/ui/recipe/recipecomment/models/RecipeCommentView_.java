/*
 * Epoxy model for one recipe comment row, adding chainable setters over the fields held by
 * RecipeCommentView and exposing them through RecipeCommentViewBuilder. Each setter that changes
 * bound data calls onMutation before writing, so a change made after addTo can be reported. The
 * EpoxyModel overrides (id, show, hide, layout, reset, spanSizeOverride) route to named helpers
 * that call the superclass and return this for chaining. During binding, handlePreBind and
 * handlePostBind check that state has not changed since it was recorded in addTo, while unbind and
 * the visibility callbacks forward to optional listeners. equals and hashCode compare the comment
 * by value but every listener only by presence.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment.models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.recipe.recipecomment.ReecipeCommentItem;

public class RecipeCommentView_ extends RecipeCommentView implements GeneratedModel<RecipeCommentView.CommentViewHolder>, RecipeCommentViewBuilder
{
  /**
   * Optional lifecycle hooks; null means no hook, and they take part in equals and hashCode only
   * as set or unset.
   */
  public OnModelBoundListener<RecipeCommentView_, RecipeCommentView.CommentViewHolder> boundListener;

  public OnModelUnboundListener<RecipeCommentView_, RecipeCommentView.CommentViewHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<RecipeCommentView_, RecipeCommentView.CommentViewHolder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<RecipeCommentView_, RecipeCommentView.CommentViewHolder> visibilityChangedListener;

  @Override
  public RecipeCommentViewBuilder setRecipeComment(ReecipeCommentItem.RecipeComment recipeComment)
  {
    // Routes the builder call through setRecipeCommentValue so the onMutation check runs here as
    // well.
    setRecipeCommentValue(recipeComment);
    return this;
  }

  public RecipeCommentView_ setDiggListener(View.OnClickListener diggListener)
  {
    // onMutation runs before the write so that changing a model already added to a controller is
    // detected at the change itself rather than later at bind.
    this.onMutation();
    this.diggListener = diggListener;
    return this;
  }

  @Override
  public RecipeCommentView.CommentViewHolder createNewHolder() {
    return new RecipeCommentView.CommentViewHolder();
  }

  public RecipeCommentView_ setClickMotionListener(View.OnClickListener clickMotionListener)
  {
    this.onMutation();
    this.clickMotionListener = clickMotionListener;
    return this;
  }

  public RecipeCommentView_ setClickListener(View.OnClickListener clickListener)
  {
    this.onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public RecipeCommentView_ setClickDeleteListenerModel(View.OnClickListener clickDeleteListener)
  {
    this.onMutation();
    // The delete listener is stored through the superclass setter, and equals, hashCode and
    // toString read it back through getClickDeleteListener.
    super.setClickDeleteListener(clickDeleteListener);
    return this;
  }

  public RecipeCommentView_ setClickAvatarListener(View.OnClickListener clickAvatarListener)
  {
    this.onMutation();
    this.clickAvatarListener = clickAvatarListener;
    return this;
  }

  @Override
  public void unbind(RecipeCommentView.CommentViewHolder holder)
  {
    super.unbind(holder);
    if (this.unboundListener != null)
      this.unboundListener.onModelUnbound(this, holder);
  }

  public RecipeCommentView_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride)
  {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public RecipeCommentView_ idNumbers(Number[] tag)
  {
    super.id(tag);
    return this;
  }

  public RecipeCommentView_ idWithSequences(CharSequence tag, CharSequence[] viewType)
  {
    super.id(tag, viewType);
    return this;
  }

  public RecipeCommentView_ idWithCharSequenceAndLong(CharSequence id, long viewType)
  {
    super.id(id, viewType);
    return this;
  }

  public RecipeCommentView_ idWithCharSequence(CharSequence id)
  {
    super.id(id);
    return this;
  }

  public RecipeCommentView_ idWithTwoLongs(long id1, long id2)
  {
    super.id(id1, id2);
    return this;
  }

  public RecipeCommentView_ idWithLong(long id)
  {
    super.id(id);
    return this;
  }

  public RecipeCommentView_ hideModel()
  {
    super.hide();
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, RecipeCommentView.CommentViewHolder object, int position)
  {
    // Compares current state against what addWithDebugValidation recorded in addTo, catching
    // changes made between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(RecipeCommentView.CommentViewHolder holder, int position)
  {
    // The bound listener runs before the second check, so a listener that mutates the model during
    // bind is reported by the check that follows.
    if (this.boundListener != null)
      this.boundListener.onModelBound(this, holder, position);
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public RecipeCommentView_ showWithFlag(boolean show)
  {
    super.show(show);
    return this;
  }

  public RecipeCommentView_ showModel()
  {
    super.show();
    return this;
  }

  public RecipeCommentView_ resetModel()
  {
    // Clears every listener and the comment so a reset model binds nothing stale; super.reset then
    // restores the base model's own state.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    this.recipeComment = null;
    this.clickListener = null;
    this.clickAvatarListener = null;
    this.clickMotionListener = null;
    this.diggListener = null;
    super.setClickDeleteListener(null);
    super.setLongClickComment(null);
    super.setOnClickReport(null);
    super.reset();
    return this;
  }

  public RecipeCommentView_ setRecipeCommentValue(ReecipeCommentItem.RecipeComment recipeComment)
  {
    onMutation();
    this.recipeComment = recipeComment;
    return this;
  }

  public ReecipeCommentItem.RecipeComment getRecipeComment()
  {
    return this.recipeComment;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RecipeCommentView.CommentViewHolder holder) {
    // The external listener is told first, then the superclass handles the same visibility state.
    if (this.visibilityStateChangedListener != null)
      this.visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RecipeCommentView.CommentViewHolder holder)
  {
    if (this.visibilityChangedListener != null) {
      // As with the state callback, the listener sees the percentages and pixel sizes before the
      // superclass does.
      this.visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  public RecipeCommentView_ setOnClickReportModel(View.OnClickListener onClickReport)
  {
    onMutation();
    super.setOnClickReport(onClickReport);
    return this;
  }

  public RecipeCommentView_ setLongClickCommentModel(View.OnLongClickListener longClickComment)
  {
    onMutation();
    super.setLongClickComment(longClickComment);
    return this;
  }

  public RecipeCommentView_ setLayoutResource(int layoutRes)
  {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RecipeCommentViewBuilder clickMotionListenerBuilder(View.OnClickListener clickListener)
  {
    // Builder methods delegate to the model setters so onMutation still runs, but return the
    // builder type for chaining.
    setClickMotionListener(clickListener);
    return this;
  }

  @Override
  public RecipeCommentViewBuilder longClickCommentBuilder(View.OnLongClickListener longClickListener)
  {
    setLongClickCommentModel(longClickListener);
    return this;
  }

  @Override
  public RecipeCommentViewBuilder onClickReportBuilder(View.OnClickListener clickListener)
  {
    setOnClickReportModel(clickListener);
    return this;
  }

  @Override
  public RecipeCommentViewBuilder clickDeleteListenerBuilder(View.OnClickListener clickListener)
  {
    setClickDeleteListenerModel(clickListener);
    return this;
  }

  @Override
  public RecipeCommentViewBuilder clickAvatarListenerBuilder(View.OnClickListener clickListener)
  {
    setClickAvatarListener(clickListener);
    return this;
  }

  @Override
  public RecipeCommentViewBuilder diggListenerBuilder(View.OnClickListener clickListener)
  {
    setDiggListener(clickListener);
    return this;
  }

  @Override
  public RecipeCommentViewBuilder clickListenerBuilder(View.OnClickListener clickListener)
  {
    setClickListener(clickListener);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller)
  {
    // The superclass adds the model first, and addWithDebugValidation then records its state for
    // the checks in handlePreBind and handlePostBind.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof RecipeCommentView_)) {
      return false;
    }
    if (!super.equals(o))
      return false;
    RecipeCommentView_ that = (RecipeCommentView_)o;
    // Listeners are compared only by null-ness: two models with different non-null click handlers
    // count as equal, so replacing one lambda with another does not by itself mark the row as
    // changed.
    if (this.boundListener == null ? that.boundListener != null : that.boundListener == null) {
      return false;
    }
    if (this.unboundListener == null ? that.unboundListener != null : that.unboundListener == null) {
      return false;
    }if (this.visibilityStateChangedListener == null ? that.visibilityStateChangedListener != null : that.visibilityStateChangedListener == null) {
      return false;
    }if (this.visibilityChangedListener == null ? that.visibilityChangedListener != null : that.visibilityChangedListener == null) {
      return false;
    }if (this.recipeComment != null ? !this.recipeComment.equals(that.recipeComment) : that.recipeComment != null) {
      return false;
    }
    if (this.clickListener == null ? that.clickListener != null : that.clickListener == null) {
      return false;
    }if (this.clickAvatarListener == null ? that.clickAvatarListener != null : that.clickAvatarListener == null) {
      return false;
    }if (this.clickMotionListener == null ? that.clickMotionListener != null : that.clickMotionListener == null) {
      return false;
    }if (this.diggListener == null ? that.diggListener != null : that.diggListener == null) {
      return false;
    }if (getClickDeleteListener() == null ? that.getClickDeleteListener() != null : that.getClickDeleteListener() == null) {
      return false;
    }if (getLongClickComment() == null ? that.getLongClickComment() != null : that.getLongClickComment() == null) {
      return false;
    }
    // The last listener check returns its result directly instead of falling through to a final
    // true.
    return getOnClickReport() == null ? that.getOnClickReport() == null : that.getOnClickReport() != null;
  }

  @Override
  public int hashCode()
  {
    int result = super.hashCode();
    // Mirrors equals so equal models hash alike: each listener adds 1 if set and 0 if not, and the
    // comment adds its own hash. For example, with super hash h and only boundListener set, the
    // second step gives 31*h+1, and each later unset field multiplies by 31 and adds 0.
    result = 31 * result + (this.boundListener != null ? 1 : 0);
    result = 31 * result + (this.unboundListener != null ? 1 : 0);
    result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (this.recipeComment != null ? this.recipeComment.hashCode() : 0);
    result = 31 * result + (this.clickListener != null ? 1 : 0);
    result = 31 * result + (this.clickAvatarListener != null ? 1 : 0);
    result = 31 * result + (this.clickMotionListener != null ? 1 : 0);
    result = 31 * result + (this.diggListener != null ? 1 : 0);
    result = 31 * result + (getClickDeleteListener() != null ? 1 : 0);
    result = 31 * result + (getLongClickComment() != null ? 1 : 0);
    result = 31 * result + (getOnClickReport() != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    // Each EpoxyModel override forwards to its helper, which calls super and returns this typed as
    // the concrete model.
    return hideModel();
  }

  @Override
  public EpoxyModel id(long id) {
    return idWithLong(id);
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    return setLayoutResource(layoutRes);
  }

  @Override
  public EpoxyModel reset() {
    return resetModel();
  }

  @Override
  public EpoxyModel show() {
    return showModel();
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    return setSpanSizeOverride(spanSizeOverride);
  }

  @Override
  public String toString()
  {
    // The comment and the click listeners are printed, but the bound, unbound and visibility
    // listeners are not.
    return "RecipeCommentView_{recipeComment=" + this.recipeComment + ", clickListener=" + this.clickListener + ", clickAvatarListener=" + this.clickAvatarListener + ", clickMotionListener=" + this.clickMotionListener + ", diggListener=" + this.diggListener + ", clickDeleteListener=" + getClickDeleteListener() + ", longClickComment=" + getLongClickComment() + ", onClickReport=" + getOnClickReport() + "}" + super.toString();
  }

  @Override
  public EpoxyModel id(long id1, long id2)
  {
    return idWithTwoLongs(id1, id2);
  }

  @Override
  public EpoxyModel show(boolean show) {
    return showWithFlag(show);
  }

  // Serves both EpoxyModel.id(CharSequence) and RecipeCommentViewBuilder.id(CharSequence).
  @Override
  public RecipeCommentView_ id(CharSequence id) {
    return idWithCharSequence(id);
  }

  @Override
  public EpoxyModel id(CharSequence id, long viewType) {
    return idWithCharSequenceAndLong(id, viewType);
  }

  @Override
  public EpoxyModel id(CharSequence id, CharSequence[] viewType) {
    return idWithSequences(id, viewType);
  }

  @Override
  public EpoxyModel id(Number[] tag) {
    return idNumbers(tag);
  }

  @Override
  public int getDefaultLayout()
  {
    // Layout inflated when no layout was set through layout() or setLayoutResource.
    return com.selrolix.dalsaren.R.layout.item_recipe_comment_view;
  }
}
