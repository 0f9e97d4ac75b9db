/*
 * Epoxy model for a sent feedback message row that inflates view_feedback_send and carries the
 * message text, image URL and size, avatar and click listener into superclass fields. Callers
 * chain the setters and then call addTo with a controller. Each setter first calls onMutation, so
 * Epoxy can reject a change made once the model is in the controller. addTo records the model's
 * state and both bind hooks compare against that record, which is why equals and hashCode must
 * cover every property that is bound. Optional bound, unbound and visibility listeners are invoked
 * around the superclass callbacks.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback;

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

public class FeedbackSendMessageView_ extends FeedbackSendMessageView
    implements GeneratedModel<FeedbackSendMessageView.FeedbackSendMessageViewHolder> {
  /**
   * Optional lifecycle hooks; equals and hashCode only check whether each one is null, so swapping
   * one non-null listener for another does not count as a change.
   */
  public OnModelBoundListener<FeedbackSendMessageView_, FeedbackSendMessageViewHolder> boundListener;
  public OnModelUnboundListener<FeedbackSendMessageView_, FeedbackSendMessageViewHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<FeedbackSendMessageView_, FeedbackSendMessageViewHolder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<FeedbackSendMessageView_, FeedbackSendMessageViewHolder> visibilityChangedListener;

  @Override
  public int getDefaultLayout() {
    return R.layout.view_feedback_send;
  }

  /**
   * Each setter calls onMutation before writing, so a change made after the model is added is
   * caught by Epoxy instead of drifting away from the bound view.
   */
  public FeedbackSendMessageView_ setMsgText(String msgText) {
    onMutation();
    this.msgText = msgText;
    return this;
  }

  /**
   * The width is held by the superclass through setWidth; equals, hashCode and toString read it
   * back with getWidth and label it imgW.
   */
  public FeedbackSendMessageView_ setImgW(int imgW) {
    onMutation();
    super.setWidth(imgW);
    return this;
  }

  public FeedbackSendMessageView_ setImgUrl(String imgUrl) {
    onMutation();
    this.imgUrl = imgUrl;
    return this;
  }

  public FeedbackSendMessageView_ setAvatar(String avatar) {
    onMutation();
    this.avatar = avatar;
    return this;
  }

  public FeedbackSendMessageView_ setImgH(int imgH) {
    onMutation();
    super.setHeight(imgH);
    return this;
  }

  public FeedbackSendMessageView_ setClickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void addTo(EpoxyController controller) {
    // The superclass adds the model first, and addWithDebugValidation then records its state so
    // later binds can detect edits.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePreBind(EpoxyViewHolder holder,
      FeedbackSendMessageViewHolder object, int position) {
    // Compares the current state with the record taken in addTo; calling a setter in between makes
    // this fail with the message shown.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePostBind(FeedbackSendMessageViewHolder object, int position) {
    // The listener runs before the check, so a bound listener that mutates the model is also
    // reported.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FeedbackSendMessageViewHolder createNewHolder(ViewParent parent) {
    return new FeedbackSendMessageViewHolder();
  }

  @Override
  public FeedbackSendMessageView_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The superclass combines several numbers into one id, so setIds(3, 7) yields a single id built
   * from both values.
   */
  public FeedbackSendMessageView_ setIds(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FeedbackSendMessageView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FeedbackSendMessageView_ that = (FeedbackSendMessageView_) o;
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
    // Data fields compare by value, and null matches only null; the click listener is compared
    // with equals, so two distinct lambda instances make the models unequal and cause a rebind.
    if (msgText != null ? !msgText.equals(that.msgText) : that.msgText != null) {
      return false;
    }
    if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) {
      return false;
    }
    if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) {
      return false;
    }
    if (getWidth() != that.getWidth()) {
      return false;
    }
    if (getHeight() != that.getHeight()) {
      return false;
    }
    if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies the running result by 31 and adds the field's term; for example, a
    // result of 2 followed by a set bound listener becomes 2*31+1=63.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (msgText != null ? msgText.hashCode() : 0);
    result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
    result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
    result = 31 * result + getWidth();
    result = 31 * result + getHeight();
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FeedbackSendMessageView_{" +
        "msgText=" + msgText +
        ", imgUrl=" + imgUrl +
        ", avatar=" + avatar +
        ", imgW=" + getWidth() +
        ", imgH=" + getHeight() +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  @Override
  public void onVisibilityStateChanged(int position,
      FeedbackSendMessageViewHolder object) {
    // The visibility listener is told first, then the superclass handler runs.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, position);
    }
    super.onVisibilityStateChanged(position, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight,
      float percentVisibleWidth, int visibleHeight, int visibleWidth,
      FeedbackSendMessageViewHolder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void unbind(FeedbackSendMessageViewHolder object) {
    // The superclass unbinds first, so the listener sees the holder after the default unbind work.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }
}
