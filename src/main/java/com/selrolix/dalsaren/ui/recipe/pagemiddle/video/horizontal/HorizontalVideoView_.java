/*
 * Wraps HorizontalVideoView as an Epoxy generated model. Its chainable setters store the recipe
 * video model, the view model and the listener callbacks, some in fields declared here and some
 * through superclass setters, and an Epoxy controller then adds, binds and unbinds the model. Each
 * property setter calls onMutation before it writes, so values belong on the model before addTo
 * adds it to a controller. The pre-bind and post-bind hooks then use
 * validateStateHasNotChangedSinceAdded to check that nothing changed after adding. equals and
 * hashCode compare the video model by value and every other field only by presence, and Epoxy's
 * diffing uses them to decide whether a row needs rebinding.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class HorizontalVideoView_ extends HorizontalVideoView implements
		GeneratedModel<HorizontalVideoView.Holder>, HorizontalVideoViewBuilder {
	/**
	 * Optional Epoxy lifecycle hooks, where null means no hook is registered. Each is called with
	 * this model and its Holder from the matching override below, and reset sets all four back to
	 * null.
	 */
	public OnModelBoundListener<HorizontalVideoView_, Holder> onModelBoundListener_epoxyGeneratedModel;
	public OnModelUnboundListener<HorizontalVideoView_, Holder> onModelUnboundListener_epoxyGeneratedModel;
	public OnModelVisibilityStateChangedListener<HorizontalVideoView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
	public OnModelVisibilityChangedListener<HorizontalVideoView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

	@Override
	public void onVisibilityStateChanged(int visibilityState, Holder holder) {
		// The registered listener runs before the superclass handler, so it sees the new
		// visibility state first.
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null)	{
			onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, holder);
	}

	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible, Holder holder) {
		// The order matches the state callback: the listener runs first, then the superclass
		// receives the same four measurements and the holder.
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null)	{
			onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, holder);

	}


	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onClickStep(View.OnClickListener onClickVideo) {
		// The step click listener is kept in the onClickVideo field, which toString prints under
		// the label onClickStepListener.
		this.setOnClickStepListener(onClickVideo);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onTextPair(Function2<? super String, ? super String, Unit> onTextPairCallback) {
		// The String pair callback is kept in this class's onTextPairCallback field. equals only
		// checks whether it is set.
		this.setOnTextPairCallback(onTextPairCallback);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onSelectedChanged(Function1<? super Boolean, Unit> onProgressCallback) {
		this.setOnSelectedChanged(onProgressCallback);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onVoidCallback(Function0<Unit> onVoidCallback) {
		this.setOnVoidCallback(onVoidCallback);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onClickWrite(View.OnClickListener onClickWriteListener) {
		this.setOnClickWriteListener(onClickWriteListener);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onClickNotes(View.OnClickListener onClickNotes) {
		this.setOnClickNotes(onClickNotes);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder activityViewModel(RecipeVideoViewModel activityViewModel) {
		// activityViewModel is compared only by presence, so swapping one view model instance for
		// another does not count as a change when Epoxy diffs.
		this.setActivityViewModel(activityViewModel);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onPlayingChanged(Function1<? super Boolean, Unit> onSelectedChanged) {
		this.setOnPlayingChanged(onSelectedChanged);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onActionCallback(Function0<Unit> onActionCallback) {
		this.setOnActionCallback(onActionCallback);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onFullscreenChanged(Function1<? super Boolean, Unit> onFullscreenChanged) {
		this.setOnFullscreenChanged(onFullscreenChanged);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onProgressCallback(Function3<? super Float, ? super Long, ? super Long, Unit> onProgressCallback) {
		this.setOnProgressCallback(onProgressCallback);
		return this;
	}

	/**
	 * Returns the video model field directly, and it may be null after reset.
	 */
	public RecipeVideoModel getModel() {
		return model;
	}

	public HorizontalVideoView_ setModel(RecipeVideoModel model) {
		// onMutation runs before the assignment, so if it throws, the previous model stays in
		// place.
		onMutation();
		this.model= model;
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onClickAd(View.OnClickListener onClickAdListener) {
		// This goes to setOnClickAdListener2, which fills this class's onClickAdListener field.
		// The superclass setter setOnClickAdListener is used by onClickComments instead.
		this.setOnClickAdListener2(onClickAdListener);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder onClickComments(View.OnClickListener onClickComments) {
		this.setOnClickComments(onClickComments);
		return this;
	}



	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoViewBuilder model(RecipeVideoModel model) {
		this.setModel(model);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ id(CharSequence key) {
		// Returns the concrete HorizontalVideoView_ so that Java callers can keep chaining the
		// setters that exist only on this class. The key goes through setIdText to Epoxy's
		// id(CharSequence).
		this.setIdText(key);
		return this;
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public void handlePostBind(Holder holder, int position) {
		// The bound listener runs before the validation below. If a listener changes any state
		// that feeds hashCode, the check reports a change made during the bind call.
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public void handlePreBind(EpoxyViewHolder holder, Holder viewHolder, int position) {
		// Before binding, checks that the model still matches the state recorded when addTo called
		// addWithDebugValidation, using the position given for the message.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public void unbind(Holder holder) {
		// Superclass unbinding comes before the unbound listener, which is the reverse of the
		// order used in handlePostBind.
		super.unbind(holder);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
		}
	}

	@Override
	public int getDefaultLayout() {
		// The layout resource Epoxy uses when no other layout has been set through layout or
		// setLayout.
		return 2131493310;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setLayout(int viewRes) {
		// This must call super.layout, because this class's layout override calls setLayout and
		// would otherwise call itself forever.
		super.layout(viewRes);
		return this;
	}

	/**
	 * Each setId method forwards one Epoxy id overload to super and returns this class's type. The
	 * id overrides below delegate to these methods, and the super call keeps them from calling
	 * back into themselves.
	 */
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setIdNumbers(Number... ids) {
		super.id(ids);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setIdStrings(CharSequence key, CharSequence... otherKeys) {
		super.id(key, otherKeys);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setIdWithLong(CharSequence key, long value) {
		super.id(key, value);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setIdText(CharSequence key) {
		super.id(key);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setIdPair(long id1, long id2) {
		super.id(id1, id2);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setIdLong(long id) {
		super.id(id);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setHidden() {
		// hide() delegates here, and this calls super.hide so the override is not re-entered.
		super.hide();
		return this;
	}

	@Override
	public HorizontalVideoView_ layout(int layoutRes) {
		// Overridden only to narrow the return type; the actual work is done in setLayout.
		setLayout(layoutRes);
		return this;
	}

	@Override
	public HorizontalVideoView_ id(long id) {
		setIdLong(id);
		return this;
	}

	@Override
	public HorizontalVideoView_ id(long id1, long id2) {
		setIdPair(id1, id2);
		return this;
	}

	@Override
	public HorizontalVideoView_ id(CharSequence key, long value) {
		setIdWithLong(key, value);
		return this;
	}

	@Override
	public HorizontalVideoView_ id(CharSequence key, CharSequence... otherKeys) {
		setIdStrings(key, otherKeys);
		return this;
	}

	@Override
	public HorizontalVideoView_ id(Number... ids) {
		setIdNumbers(ids);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnClickStepListener(View.OnClickListener onClickVideo) {
		onMutation();
		this.onClickVideo= onClickVideo;
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnTextPairCallback(Function2<? super String, ? super String, Unit> onTextPairCallback) {
		onMutation();
		this.onTextPairCallback= onTextPairCallback;
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnFullscreenChanged(Function1<? super Boolean, Unit> onFullscreenChanged) {
		onMutation();
		// The fullscreen callback is held by the superclass as its collect listener, and
		// getCollectListener reads it back for equals and hashCode.
		super.setCollectListener(onFullscreenChanged);
		return this;
	}

	@Override
	public void addTo(EpoxyController controller) {
		// The superclass add runs first. addWithDebugValidation then records the model's state, so
		// that handlePreBind and handlePostBind can detect later changes.
		super.addTo(controller);
		addWithDebugValidation(controller);
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnSelectedChanged(Function1<? super Boolean, Unit> onSelectedChanged) {
		onMutation();
		// The selected-state callback is stored in the superclass's scale listener slot and read
		// back through getScaleListener.
		super.setScaleListener(onSelectedChanged);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnPlayingChanged(Function1<? super Boolean, Unit> onPlayingChanged) {
		onMutation();
		// The playing-state callback is stored as the superclass's controller-visible listener and
		// read back through getControllerVisibleListener.
		super.setControllerVisibleListener(onPlayingChanged);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnVoidCallback(Function0<Unit> onVoidCallback) {
		onMutation();
		// The no-argument callback is handed to the superclass's setOnShowPrimeShade.
		super.setOnShowPrimeShade(onVoidCallback);
		return this;
	}

	@Override
	@SuppressWarnings({
	})
	public HorizontalVideoView_ reset() {
		// Clears the lifecycle hooks, the model, the view model and the listeners set through this
		// class's setters, including the ones held by the superclass. It then calls super.reset
		// for Epoxy's own properties. onMutation is not called here.
		this.onModelBoundListener_epoxyGeneratedModel= null;
		this.onModelUnboundListener_epoxyGeneratedModel= null;
		this.onModelVisibilityStateChangedListener_epoxyGeneratedModel= null;
		this.onModelVisibilityChangedListener_epoxyGeneratedModel= null;
		this.model= null;
		this.onTextPairCallback= null;
		super.setCollectListener(null);
		this.onClickVideo= null;
		this.onActionCallback= null;
		super.setScaleListener(null);
		super.setControllerVisibleListener(null);
		super.setOnShowPrimeShade(null);
		super.setOnClickNotesListener(null);
		super.setOnClickAdListener(null);
		this.activityViewModel= null;
		this.onClickAdListener= null;
		this.onClickWriteListener= null;
		this.onProgressCallback= null;
		super.reset();
		return this;
	}

	@Override
	@SuppressWarnings({
	})
	public HorizontalVideoView_ hide() {
		// Goes through setHidden, which calls super.hide, so this override does not recurse.
		setHidden();
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnClickAdListener2(View.OnClickListener onClickAdListener) {
		onMutation();
		this.onClickAdListener= onClickAdListener;
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnClickComments(View.OnClickListener onClickComments) {
		onMutation();
		// The comments listener is stored through the superclass's setOnClickAdListener, which is
		// why reset clears it with setOnClickAdListener(null).
		super.setOnClickAdListener(onClickComments);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnClickWriteListener(View.OnClickListener onClickWriteListener) {
		onMutation();
		this.onClickWriteListener= onClickWriteListener;
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnClickNotes(View.OnClickListener onClickNotes) {
		onMutation();
		// The notes listener lives in the superclass, and getOnClickNotesListener reads it back.
		super.setOnClickNotesListener(onClickNotes);
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setActivityViewModel(RecipeVideoViewModel activityViewModel) {
		onMutation();
		this.activityViewModel= activityViewModel;
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnActionCallback(Function0<Unit> onActionCallback) {
		onMutation();
		// The action callback is kept in this class's onActionCallback field, and reset sets it to
		// null.
		this.onActionCallback= onActionCallback;
		return this;
	}

	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ setOnProgressCallback(Function3<? super Float, ? super Long, ? super Long, Unit> onProgressCallback) {
		onMutation();
		// The progress callback is kept in this class's onProgressCallback field and takes one
		// Float and two Long arguments.
		this.onProgressCallback= onProgressCallback;
		return this;
	}

	@Override
	public HorizontalVideoView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
		// Overridden only so chaining keeps this class's type.
		super.spanSizeOverride(spanSizeCallback);
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof HorizontalVideoView_)) return false;
		// The superclass must report equality on its base properties before any field of this
		// class is checked.
		if (!super.equals(o)) return false;
		HorizontalVideoView_ that = (HorizontalVideoView_) o;
		// Listeners and callbacks are compared only by whether they are set.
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
		// The video model is the only field compared by value, using its own equals, and two null
		// models count as equal.
		if (model != null ? !model.equals(that.model) : that.model != null) {
			return false;
		}
		if ((onTextPairCallback == null) != (that.onTextPairCallback == null)) {
			return false;
		}
		if ((getCollectListener() == null) != (that.getCollectListener() == null)) {
			return false;
		}
		if ((onClickVideo == null) != (that.onClickVideo == null)) {
			return false;
		}
		if ((onActionCallback == null) != (that.onActionCallback == null)) {
			return false;
		}
		if ((getScaleListener() == null) != (that.getScaleListener() == null)) {
			return false;
		}
		if ((getControllerVisibleListener() == null) != (that.getControllerVisibleListener() == null)) {
			return false;
		}
		// These getters read listeners held by the superclass. Like the fields above, they are
		// compared only by whether they are set.
		if ((getOnClickPrimeSnackListener() == null) != (that.getOnClickPrimeSnackListener() == null)) {
			return false;
		}
		if ((getOnClickCommentsListener() == null) != (that.getOnClickCommentsListener() == null)) {
			return false;
		}
		if ((getOnClickNotesListener() == null) != (that.getOnClickNotesListener() == null)) {
			return false;
		}
		if ((activityViewModel == null) != (that.activityViewModel == null)) {
			return false;
		}
		if ((onClickAdListener == null) != (that.onClickAdListener == null)) {
			return false;
		}
		if ((onClickWriteListener == null) != (that.onClickWriteListener == null)) {
			return false;
		}
		if ((onProgressCallback == null) != (that.onProgressCallback == null)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int _result = super.hashCode();
		// Mirrors equals: the video model adds its own hash, and each other field adds 1 when set
		// and 0 when not, so models that are equal always hash alike. For example, with
		// super.hashCode() returning 7 and the bound listener set, this step gives 31 * 7 + 1 =
		// 218. Replacing one listener with another leaves the hash unchanged.
		_result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		_result = 31 * _result + (model != null ? model.hashCode() : 0);
		_result = 31 * _result + (onTextPairCallback != null ? 1 : 0);
		_result = 31 * _result + (getCollectListener() != null ? 1 : 0);
		_result = 31 * _result + (onClickVideo != null ? 1 : 0);
		_result = 31 * _result + (onActionCallback != null ? 1 : 0);
		_result = 31 * _result + (getScaleListener() != null ? 1 : 0);
		_result = 31 * _result + (getControllerVisibleListener() != null ? 1 : 0);
		_result = 31 * _result + (getOnClickPrimeSnackListener() != null ? 1 : 0);
		_result = 31 * _result + (getOnClickCommentsListener() != null ? 1 : 0);
		_result = 31 * _result + (getOnClickNotesListener() != null ? 1 : 0);
		_result = 31 * _result + (activityViewModel != null ? 1 : 0);
		_result = 31 * _result + (onClickAdListener != null ? 1 : 0);
		_result = 31 * _result + (onClickWriteListener != null ? 1 : 0);
		_result = 31 * _result + (onProgressCallback != null ? 1 : 0);
		return _result;
	}

	@Override
	public String toString() {
		// Prints the model, the view model and the click listeners only, then appends the
		// superclass's description.
		return "HorizontalVideoView_{" +
				"model=" + model +
				", onClickStepListener=" + onClickVideo +
				", onClickComments=" + getOnClickCommentsListener() +
				", onClickNotes=" + getOnClickNotesListener() +
				", activityViewModel=" + activityViewModel +
				", onClickAdListener=" + onClickAdListener +
				", onClickWriteListener=" + onClickWriteListener +
				"}" + super.toString();
	}

	@Override
	@SuppressWarnings({
			"unchecked",
			"IncompatibleArgumentType"
	})
	public HorizontalVideoView_ show(boolean show) {
		// Overridden only to return this class's type; the shown flag itself is handled by the
		// superclass.
		super.show(show);
		return this;
	}

	@Override
	public HorizontalVideoView_ show() {
		super.show();
		return this;
	}

	@Override
	public Holder createNewHolder() {
		// Epoxy calls this to create a new, empty Holder for a view it is about to bind.
		return new Holder();
	}
}
