/*
 * Describes one Epoxy list row that inflates the member prompt layout and carries a single click
 * listener. Callers set the public listener fields or call onClick, then addTo records the model's
 * hash. handlePreBind and handlePostBind compare that hash again and throw if the model changed
 * after being added or during binding. Bound, unbound and visibility events go to the optional
 * listener fields, and equals and hashCode decide when Epoxy's diff treats this row as changed.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import android.annotation.SuppressLint;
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
import com.selrolix.dalsaren.ui.base.BaseEpoxyViewHolder;

/**
 * The class reads its layout through R.layout, which lint flags as a non-constant resource id, so
 * the suppression covers the whole class.
 */
@SuppressLint("NonConstantResourceId")
public class MemberPromptView_ extends MemberPromptView implements GeneratedModel<BaseEpoxyViewHolder>, MemberPromptViewBuilder {
  public OnModelVisibilityChangedListener<MemberPromptView_, BaseEpoxyViewHolder> visibilityChangedListener;

  public OnModelVisibilityStateChangedListener<MemberPromptView_, BaseEpoxyViewHolder> visibilityStateChangedListener;

  public OnModelUnboundListener<MemberPromptView_, BaseEpoxyViewHolder> unboundListener;

  public OnModelBoundListener<MemberPromptView_, BaseEpoxyViewHolder> boundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's hashCode at add time; the validate calls in the bind hooks compare
    // against this snapshot.
    addWithDebugValidation(controller);
  }

  @Override
  public BaseEpoxyViewHolder createNewHolder(ViewParent parent) {
    // The parent is not used; each call returns a new, empty holder.
    return new BaseEpoxyViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_home_flow_member_prompt;
  }

  @Override
  public void unbind(BaseEpoxyViewHolder holder) {
    super.unbind(holder);
    // The listener is told only after super.unbind has finished with the holder.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, BaseEpoxyViewHolder holder) {
    // The listener hears the new state before the superclass handles it.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, BaseEpoxyViewHolder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }


  @Override
  public MemberPromptView_ onClick(View.OnClickListener onClickListener) {
    // onMutation lets debug validation reject this change once the model has been added to a
    // controller, since onClickListener feeds hashCode.
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public MemberPromptView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public MemberPromptView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final BaseEpoxyViewHolder object, final int position) {
    // Catches changes made between addTo and binding; position is passed so the error can name the
    // row.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BaseEpoxyViewHolder holder, int position) {
    // The bound listener runs before the check, so a listener that changes the model makes the
    // check throw with the during-bind message.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MemberPromptView_)) return false;
    if (!super.equals(o)) return false;
    MemberPromptView_ that = (MemberPromptView_) o;
    // Model listeners only count by whether they are set.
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
    // Unlike the model listeners, onClickListener is compared with equals, so a new instance that
    // doesn't equal the old one marks the row changed.
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Set listeners add 1 and unset ones 0, matching equals; with super.hashCode() of 1 and
    // boundListener set, this step gives 31 + 1 = 32.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MemberPromptView_{"
        + "onClickListener=" + onClickListener
        + "}" + super.toString();
  }
}
