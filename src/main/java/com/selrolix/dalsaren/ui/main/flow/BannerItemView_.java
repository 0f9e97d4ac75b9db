/*
 * Epoxy model for a recipe banner row. It holds a recipe and three click handlers inherited from
 * BannerItemView, plus four optional lifecycle listeners. Controller code chains setters, each of
 * which calls onMutation before writing, and then calls addTo to register the model. Epoxy later
 * creates a BannerModelHolder for the item_recommend_banner layout and runs handlePreBind, the
 * superclass bind, handlePostBind, the visibility callbacks and unbind. equals and hashCode decide
 * whether a row counts as changed: the recipe is compared by value, and handlers and listeners
 * only by whether they are set.
 */
package com.selrolix.dalsaren.ui.main.flow;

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
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Epoxy model for {@link BannerItemView}, with chained setters and model listeners.
 */
public class BannerItemView_ extends BannerItemView implements GeneratedModel<BannerItemView.BannerModelHolder>, BannerItemViewBuilder {
  /**
   * Optional lifecycle listeners, null when unset; the builder interface offers a setter only for
   * the visibility-changed one.
   */
  public OnModelBoundListener<BannerItemView_, BannerItemView.BannerModelHolder> onBoundListener_Epoxy_BuildIn;
  public OnModelUnboundListener<BannerItemView_, BannerItemView.BannerModelHolder> onUnboundListener_Epoxy_BuildIn;
  public OnModelVisibilityStateChangedListener<BannerItemView_, BannerItemView.BannerModelHolder> onVisibilityStateChangedListener_Epoxy_BuildIn;
  public OnModelVisibilityChangedListener<BannerItemView_, BannerItemView.BannerModelHolder> onVisibilityChangedListener_Epoxy_BuildIn;

  @Override
  public void addTo(EpoxyController controller) {
    // addWithDebugValidation records the model's hash at add time, the baseline that
    // validateStateHasNotChangedSinceAdded compares against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public RecommendRecipe getRecipe() {
    return recipe;
  }

  @Override
  public BannerItemView_ setRecipe(RecommendRecipe recipe) {
    // onMutation runs before the write in each setter here, so Epoxy can reject a change to a
    // model already added to a controller.
    this.onMutation();
    this.recipe = recipe;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int i, BannerModelHolder view) {
    // The listener is notified before the superclass handler, and the same order holds in
    // onVisibilityChanged.
    if (onVisibilityStateChangedListener_Epoxy_BuildIn != null) {
      onVisibilityStateChangedListener_Epoxy_BuildIn.onVisibilityStateChanged(this, view, i);
    }
    super.onVisibilityStateChanged(i, view);
  }

  @Override
  public void onVisibilityChanged(float percentX, float percentY, int visibleWidth,
      int visibleHeight, BannerModelHolder view) {
    if (onVisibilityChangedListener_Epoxy_BuildIn != null) {
      onVisibilityChangedListener_Epoxy_BuildIn.onVisibilityChanged(this, view, percentX, percentY, visibleWidth, visibleHeight);
    }
    super.onVisibilityChanged(percentX, percentY, visibleWidth, visibleHeight, view);
  }

  @Override
  public BannerItemView_ setOnVisibilityChangedListener(
      OnModelVisibilityChangedListener<BannerItemView_, BannerItemView.BannerModelHolder> onVisibilityChangedListener) {
    onMutation();
    this.onVisibilityChangedListener_Epoxy_BuildIn = onVisibilityChangedListener;
    return this;
  }

  @Override
  public BannerItemView_ setModelKey(CharSequence id) {
    // The key becomes the model id through Epoxy's CharSequence overload of id(), which hashes it
    // to a long.
    super.id(id);
    return this;
  }

  @Override
  public BannerItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder,
      BannerItemView.BannerModelHolder object, int index) {
    // Fails if the current hash differs from the one recorded in addTo, meaning a setter ran after
    // the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void handlePostBind(BannerItemView.BannerModelHolder object, int index) {
    if (onBoundListener_Epoxy_BuildIn != null) {
      onBoundListener_Epoxy_BuildIn.onModelBound(this, object, index);
    }
    // Validation runs after the bound listener, so a setter called from that listener is also
    // caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public BannerModelHolder createNewHolder(ViewParent parent) {
    return new BannerItemView.BannerModelHolder();
  }

  @Override
  public BannerItemView_ setOnActionCallback(Function0<Unit> onActionCallback) {
    onMutation();
    // The builder's action callback is stored as the superclass click callback.
    super.setClickCallback(onActionCallback);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.item_recommend_banner;
  }

  @Override
  public BannerItemView_ setClickListener(View.OnClickListener clickListener) {
    this.onMutation();
    // setClickListener fills the CTA listener slot and setClickButtonListener fills the cover
    // listener slot; toString labels them by these builder names.
    super.setCtaClickListener(clickListener);
    return this;
  }

  @Override
  public BannerItemView_ setClickButtonListener(View.OnClickListener clickButtonListener) {
    this.onMutation();
    super.setCoverClickListener(clickButtonListener);
    return this;
  }

  @Override
  public void unbind(BannerModelHolder holder) {
    // The holder is unbound in the superclass before the unbound listener is notified.
    super.unbind(holder);
    if (onUnboundListener_Epoxy_BuildIn != null) {
      onUnboundListener_Epoxy_BuildIn.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BannerItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BannerItemView_ that = (BannerItemView_) o;
    // Listeners and handlers compare only as null versus set, so two models holding different
    // non-null click listeners are equal; recipe is the only attribute here compared by value.
    if ((onBoundListener_Epoxy_BuildIn == null) != (that.onBoundListener_Epoxy_BuildIn == null)) {
      return false;
    }
    if ((onUnboundListener_Epoxy_BuildIn == null) != (that.onUnboundListener_Epoxy_BuildIn == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_Epoxy_BuildIn == null) != (that.onVisibilityStateChangedListener_Epoxy_BuildIn == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_Epoxy_BuildIn == null) != (that.onVisibilityChangedListener_Epoxy_BuildIn == null)) {
      return false;
    }
    if (recipe != null ? !recipe.equals(that.recipe) : that.recipe != null) {
      return false;
    }
    if ((getCtaClickListener() == null) != (that.getCtaClickListener() == null)) {
      return false;
    }
    if ((getCoverClickListener() == null) != (that.getCoverClickListener() == null)) {
      return false;
    }
    if ((getClickCallback() == null) != (that.getClickCallback() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, with each listener or handler adding 1 if set and 0 if not. Example:
    // starting from h with only onBoundListener set, the steps give 31h+1, then 961h+31,
    // 29791h+961 and 923521h+29791, with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_Epoxy_BuildIn != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_Epoxy_BuildIn != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_Epoxy_BuildIn != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_Epoxy_BuildIn != null ? 1 : 0);
    result = 31 * result + (recipe != null ? recipe.hashCode() : 0);
    result = 31 * result + (getCtaClickListener() != null ? 1 : 0);
    result = 31 * result + (getCoverClickListener() != null ? 1 : 0);
    result = 31 * result + (getClickCallback() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BannerItemView_{" +
        "recipe=" + recipe +
        ", clickListener=" + getCtaClickListener() +
        ", clickButtonListener=" + getCoverClickListener() +
        "}" + super.toString();
  }
}
