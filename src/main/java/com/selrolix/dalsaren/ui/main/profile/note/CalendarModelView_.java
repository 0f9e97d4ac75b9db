/*
 * Wraps CalendarModelView as an Epoxy model and implements CalendarModelViewBuilder, so callers
 * can set a calendar wrapper, a click action and a calendar-change callback in one chain. The
 * builder methods forward to setters that call onMutation before storing. The two callbacks are
 * stored through setOnClickTitleListener and setOnClickItemListener. addTo records the model with
 * a controller, and the bind hooks check that the hash has not changed since then, so hashCode
 * covers the model by value and every listener by presence. reset clears these fields along with
 * the parent's state.
 */
package com.selrolix.dalsaren.ui.main.profile.note;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class CalendarModelView_ extends CalendarModelView implements GeneratedModel<CalendarModelView.Holder>, CalendarModelViewBuilder {
  /**
   * Optional lifecycle hooks; each is called only when non-null, all are cleared in
   * clearListeners, and no method here sets them.
   */
  public OnModelBoundListener<CalendarModelView_, CalendarModelView.Holder> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<CalendarModelView_, CalendarModelView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<CalendarModelView_, CalendarModelView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<CalendarModelView_, CalendarModelView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public CalendarModelView.Holder createNewHolder(ViewParent parent) {
    return new CalendarModelView.Holder();
  }

  /**
   * Used as the item layout unless layout() picks another; the number is a resource id and is used
   * as it stands.
   */
  @Override
  public int getDefaultLayout() {
    return 2131493299;
  }

  /**
   * Builder entry point; setCalendarListener runs the mutation check and stores the function as
   * the item listener.
   */
  @Override
  public CalendarModelView_ onCalendarChanged(
      Function1<? super LanfanCalendarView.CalendarModel, Unit> function) {
    setCalendarListener(function);
    return this;
  }

  /**
   * Maps onClickAction to the title listener, not the item listener.
   */
  @Override
  public CalendarModelView_ onClickAction(Function0<Unit> function) {
    setClickAction(function);
    return this;
  }

  /**
   * Delegates to setCalendarWrapper so that its mutation check runs.
   */
  @Override
  public CalendarModelView_ calendarWrapper(LanfanCalendarView.CalendarWrapperModel model) {
    setCalendarWrapper(model);
    return this;
  }

  /**
   * Fails if the hash code differs from the one recorded when the model was added, meaning a
   * setter ran after addTo.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CalendarModelView.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the recheck, so changes made during bind or inside that
   * listener are caught too.
   */
  @Override
  public void handlePostBind(final CalendarModelView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The parent's unbind runs before the unbound listener.
   */
  @Override
  public void unbind(CalendarModelView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Chained variants call the parent and return this subclass type; the id, layout, show, hide and
   * spanSizeOverride overrides below route through them.
   */
  public CalendarModelView_ layoutChained(int layout) {
    super.layout(layout);
    return this;
  }

  public CalendarModelView_ idNumbersChained(Number... ids) {
    super.id(ids);
    return this;
  }

  public CalendarModelView_ idStringsChained(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  public CalendarModelView_ idStringLongChained(CharSequence key, long suffix) {
    super.id(key, suffix);
    return this;
  }

  public CalendarModelView_ idStringChained(CharSequence key) {
    super.id(key);
    return this;
  }

  public CalendarModelView_ idLongPairChained(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public CalendarModelView_ idLongChained(long id) {
    super.id(id);
    return this;
  }

  public CalendarModelView_ spanSizeOverrideChained(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public CalendarModelView_ showChained(boolean show) {
    super.show(show);
    return this;
  }

  public CalendarModelView_ showDefaultChained() {
    super.show();
    return this;
  }

  public CalendarModelView_ hideChained() {
    super.hide();
    return this;
  }

  /**
   * Nulls both click listeners and the wrapper directly, without the setters and their onMutation
   * calls, then resets the parent.
   */
  public CalendarModelView_ clearListeners() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.onClickTitleListener = null;
    this.onClickItemListener = null;
    this.model = null;
    super.reset();
    return this;
  }

  /**
   * The listener is told first and then the parent; onVisibilityChanged keeps the same order.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, CalendarModelView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CalendarModelView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * onMutation must run before the write so that Epoxy's validation can flag a change made after
   * the model was added; the function becomes onClickTitleListener.
   */
  public CalendarModelView_ setClickAction(Function0<Unit> clickAction) {
    onMutation();
    setOnClickTitleListener(clickAction);
    return this;
  }

  /**
   * Same pattern for the item listener, which receives the changed CalendarModel.
   */
  public CalendarModelView_ setCalendarListener(
      Function1<? super LanfanCalendarView.CalendarModel, Unit> calendarListener) {
    onMutation();
    setOnClickItemListener(calendarListener);
    return this;
  }

  /**
   * The model counts by value in equals and hashCode, so a new wrapper equal to the old one leaves
   * the model unchanged for diffing.
   */
  public CalendarModelView_ setCalendarWrapper(LanfanCalendarView.CalendarWrapperModel model) {
    onMutation();
    this.model = model;
    return this;
  }

  /**
   * The parent adds the model first, then addWithDebugValidation records the hash code that the
   * bind checks compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Listeners count only by presence, so swapping one lambda for another leaves two models equal,
   * and Epoxy will not rebind for that change alone.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CalendarModelView_)) return false;
    if (!super.equals(o)) return false;
    CalendarModelView_ that = (CalendarModelView_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onClickItemListener == null) != (that.onClickItemListener == null)) {
      return false;
    }
    if ((onClickTitleListener == null) != (that.onClickTitleListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Each of the six listener slots adds 1 if set; e.g. with parent hash h, only
   * onClickTitleListener set and a null model, the result is h·31^7 + 1.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickItemListener != null ? 1 : 0);
    result = 31 * result + (onClickTitleListener != null ? 1 : 0);
    return result;
  }

  /**
   * Prints only the wrapper ahead of the parent's text.
   */
  @Override
  public String toString() {
    return "CalendarModelView_{" +
        "model=" + model +
        "}" + super.toString();
  }

  @Override
  public EpoxyModel id(long id) {
    idLongChained(id);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    idLongPairChained(id1, id2);
    return this;
  }

  /**
   * id_2 takes a single key and follows the same path as the builder's id(CharSequence).
   */
  public EpoxyModel id_2(CharSequence key) {
    idStringChained(key);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long suffix) {
    idStringLongChained(key, suffix);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
    idStringsChained(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel id(Number... ids) {
    idNumbersChained(ids);
    return this;
  }

  /**
   * The builder's id returns this concrete type and uses the single-key path shared with id_2.
   */
  @Override
  public CalendarModelView_ id(CharSequence id) {
    idStringChained(id);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    layoutChained(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    spanSizeOverrideChained(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    showChained(show);
    return this;
  }

  @Override
  public EpoxyModel show() {
    showDefaultChained();
    return this;
  }

  @Override
  public EpoxyModel hide() {
    hideChained();
    return this;
  }

  /**
   * Routes to clearListeners, whose super.reset() reaches the parent, so the two do not loop.
   */
  @Override
  public EpoxyModel reset() {
    clearListeners();
    return this;
  }
}
