/*
 * Epoxy list model for one received feedback message: message text, an image URL with width and
 * height, an avatar URL and a click listener, inflated from feedback_receive_message_layout into a
 * FeedbackReceiveMessageViewHolder. Each setter calls onMutation before writing and returns this,
 * so setters chain and edits made after the model joins a controller can be rejected. addTo
 * records the model's state, and handlePreBind and handlePostBind check it against that record.
 * Optional bound, unbound and visibility listeners wrap the superclass hooks. equals and hashCode,
 * built from every content field, decide when Epoxy's diffing rebinds the row.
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

public class FeedbackReceiveMessageView_ extends FeedbackReceiveMessageView
    implements GeneratedModel<FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder> {
  /**
   * Optional callbacks that this class never assigns; equals and hashCode compare only whether
   * each one is set.
   */
  public OnModelBoundListener<FeedbackReceiveMessageView_, FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder> boundListener_epoxyGeneratedModel;

  public OnModelUnboundListener<FeedbackReceiveMessageView_, FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder> unboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<FeedbackReceiveMessageView_, FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder> visibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<FeedbackReceiveMessageView_, FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder> visibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the state that the later validateStateHasNotChangedSinceAdded calls compare with.
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder holder) {
    // The superclass unbind runs before the unbound listener is told.
    super.unbind(holder);
    if (unboundListener_epoxyGeneratedModel != null) {
      unboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder object) {
    if (visibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The external listener is told before the superclass handles the visibility state.
      visibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth,
      FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder object) {
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public FeedbackReceiveMessageView_ setMsgText(String msgText) {
    onMutation();
    // Stored in msgText, the field that equals, hashCode and toString read.
    this.msgText = msgText;
    return this;
  }

  public FeedbackReceiveMessageView_ setImgW(int imgW) {
    onMutation();
    // Width goes through the superclass setWidth and is read back with getWidth, so whatever
    // setWidth keeps is what equals, hashCode and toString see.
    super.setWidth(imgW);
    return this;
  }

  public FeedbackReceiveMessageView_ setImgUrl(String imgUrl) {
    onMutation();
    this.imgUrl = imgUrl;
    return this;
  }

  public FeedbackReceiveMessageView_ setImgH(int imgH) {
    onMutation();
    // Height follows the same route as width, through setHeight and getHeight.
    super.setHeight(imgH);
    return this;
  }

  public FeedbackReceiveMessageView_ ids(Number... ids) {
    // Epoxy's varargs id builds one model id from all the given numbers. Unlike id(long), this
    // method overrides nothing.
    super.id(ids);
    return this;
  }

  @Override
  public FeedbackReceiveMessageView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder object, int position) {
    // If any content field changed after addTo, the hash differs from the recorded one and this
    // message is reported.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder object,
      int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // This runs after the bound listener, so a listener that changes the model during bind is also
    // caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder createNewHolder(
      ViewParent parent) {
    return new FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.feedback_receive_message_layout;
  }

  public FeedbackReceiveMessageView_ setClickListener(View.OnClickListener clickListener) {
    onMutation();
    // Unlike the listener in TitleView_, this one takes part in equals and hashCode by its own
    // equals and hash. A new listener instance with identity equality on each build therefore
    // makes the model unequal and causes a rebind.
    this.clickListener = clickListener;
    return this;
  }

  public FeedbackReceiveMessageView_ setAvatar(String avatar) {
    onMutation();
    this.avatar = avatar;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FeedbackReceiveMessageView_)) return false;
    if (!super.equals(o)) return false;
    FeedbackReceiveMessageView_ that = (FeedbackReceiveMessageView_) o;
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((unboundListener_epoxyGeneratedModel == null) != (that.unboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Text fields are compared by value; null matches only null.
    if (msgText != null ? !msgText.equals(that.msgText) : that.msgText != null) {
      return false;
    }
    if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) {
      return false;
    }
    if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) {
      return false;
    }
    // Width and height are compared as plain ints through the superclass getters.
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
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null string contributes 0, so null and any string whose hash is 0 hash the same, although
    // equals still tells them apart.
    result = 31 * result + (msgText != null ? msgText.hashCode() : 0);
    result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
    result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
    // Width and height are added as raw ints. For example, with running value r, width 200 and
    // height 100 give 31*(31*r+200)+100 before the click-listener term.
    result = 31 * result + getWidth();
    result = 31 * result + getHeight();
    result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Width and height are printed under the setter names imgW and imgH, read through getWidth and
    // getHeight.
    return "FeedbackReceiveMessageView_{" +
        "msgText=" + msgText +
        ", imgUrl=" + imgUrl +
        ", avatar=" + avatar +
        ", imgW=" + getWidth() +
        ", imgH=" + getHeight() +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }
}
