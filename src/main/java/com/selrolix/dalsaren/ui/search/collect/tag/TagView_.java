/*
 * Epoxy model for a tag group row that binds a CollectCategoryGroup and a String click callback;
 * the tags passed to setTags become the model id and are not kept in any field. Each field setter
 * calls onMutation before writing and returns this for chaining. Four optional listeners are run
 * around the base bind, unbind and visibility hooks. Equality and hashing compare the group by
 * value but the callback and listeners only by whether they are set.
 */
package com.selrolix.dalsaren.ui.search.collect.tag;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.search.collect.CollectCategoryGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TagView_ extends TagView implements GeneratedModel<TagView.Holder>, TagViewBuilder {
  /**
   * Run from handlePostBind before the post-bind state check, so any field this listener changes
   * on the model is reported there.
   */
  public OnModelBoundListener<TagView_, TagView.Holder> boundListener;

  public OnModelUnboundListener<TagView_, TagView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<TagView_, TagView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<TagView_, TagView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state as added, which validateStateHasNotChangedSinceAdded compares
    // against in handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(TagView.Holder holder) {
    // The base unbind finishes before the listener runs, the reverse of the visibility hooks
    // below, where the listener comes first.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TagView.Holder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TagView.Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public TagView_ setOnTagClick(Function1<? super String, Unit> onClickFlowKey) {
    // onMutation runs before the write so Epoxy's mutation check happens before the field changes.
    onMutation();
    this.onClickFlowKey = onClickFlowKey;
    return this;
  }

  @Override
  public TagView_ setGroup(CollectCategoryGroup model) {
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public TagView_ setTags(CharSequence str, CharSequence... strOthers) {
    // No field is set here: the tags go to id(CharSequence, CharSequence...), so for example
    // setTags("a", "b") and setTags("a", "c") give different ids, and the same tags always give
    // the same id.
    super.id(str, strOthers);
    return this;
  }

  @Override
  public TagView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, TagView.Holder value,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed "
        + "between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(TagView.Holder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // The check comes after the bound listener, so a change made by the bind itself or by the
    // listener is reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TagView.Holder createNewHolder(ViewParent parent) {
    return new TagView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_search_collect_taggroup;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TagView_)) return false;
    if (!super.equals(o)) return false;
    TagView_ that = (TagView_) o;
    // Listeners and the callback count only as set or unset, so swapping one non-null lambda for
    // another leaves the models equal and a diff sees no change.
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
    // The group is the only field compared by value; two null groups count as equal.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onClickFlowKey == null) != (that.onClickFlowKey == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0 to mirror equals; with only boundListener set and a null group and
    // callback, the six folds add 1, 0, 0, 0, 0, 0 after super.hashCode().
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickFlowKey != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TagView_{"
        + "model=" + model
        + "}"
        + super.toString();
  }
}
