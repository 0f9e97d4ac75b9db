/*
 * Wraps HorizontalProfileModel as a list item model that adds four optional lifecycle listeners
 * (bound, unbound, visibility, visibility state) and chainable builder methods. Around a bind,
 * handlePreBind checks the model first; handlePostBind then fires the bound listener and checks
 * again. Unbind and the two visibility callbacks pass the same holder to their listener and to the
 * superclass. Equality and hashing add only whether each listener is set to the superclass state,
 * so two models with different non-null listeners still match.
 */
package app.ui.recipe.notecomment.view.listener.lineview;

import app.base.model.ActionItemProvider;
import app.base.model.ClearHistoryAction;
import app.base.model.GeneratedModel;
import app.base.model.ModelGroup;
import app.base.model.OnModelBoundListener;
import app.base.model.OnModelUnboundListener;
import app.base.model.OnModelVisibilityChangedListener;
import app.base.model.OnModelVisibilityStateChangedListener;

public class LineViewModel extends HorizontalProfileModel implements GeneratedModel<HorizontalProfileModel.Companion>, LineViewModelBuilder {
   /**
    * Each of these four listeners is optional and null means none; reset clears all four.
    */
   public OnModelBoundListener<LineViewModel, HorizontalProfileModel.Companion> onModelBoundListener_epoxyGeneratedModel;
   public OnModelUnboundListener<LineViewModel, HorizontalProfileModel.Companion> onModelUnboundListener_epoxyGeneratedModel;
   public OnModelVisibilityChangedListener<LineViewModel, HorizontalProfileModel.Companion> onModelVisibilityChangedListener_epoxyGeneratedModel;
   public OnModelVisibilityStateChangedListener<LineViewModel, HorizontalProfileModel.Companion> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

   @Override
   public void handlePreBind(ClearHistoryAction type, HorizontalProfileModel.Companion holder, int position) {
      // Runs before binding so that a change made after the model was added is reported with this
      // message and the position.
      this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   @Override
   public void addTo(ModelGroup modelGroup) {
      super.addTo(modelGroup);
      // Runs after super.addTo, so the model is already in the group when it is registered for the
      // checks made around binding.
      this.addWithDebugValidation(modelGroup);
   }

   @Override
   public boolean equals(Object o) {
      // Checks run in this order: identity, type, superclass state, then which listeners are set.
      if (o == this) {
         return true;
      } else if (!(o instanceof LineViewModel)) {
         return false;
      } else if (!super.equals(o)) {
         return false;
      } else {
         // Listeners are compared only by whether they are set.
         LineViewModel that = (LineViewModel)o;
         if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
         } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
         } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
         } else {
            return !((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null));
         }
      }
   }

   @Override
   public int hashCode() {
      int superHash = super.hashCode();
      byte absent = 0;
      // Folds each listener's presence in as 0 or 1 with a multiply-by-31 step, in the order
      // bound, unbound, visibility state, visibility. Example: superclass hash 5 with only the
      // bound listener set gives (5*31+1)*31 = 4836, then 149916 and 4647396 after the next two
      // steps, and 4647396 at the end. Large values wrap as int arithmetic.
      int result = (superHash * 31 + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31;
      int flag;
      if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
         flag = 1;
      } else {
         flag = 0;
      }

      int hash = (result + flag) * 31;
      if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
         flag = 1;
      } else {
         flag = 0;
      }

      hash = (hash + flag) * 31;
      // absent is 0, so flag is reset to 0 before the last listener is checked.
      flag = absent;
      if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
         flag = 1;
      }

      return hash + flag;
   }

   @Override
   public int getDefaultLayout() {
      // Fixed layout resource id that this model returns as its default.
      return 2131493013;
   }

   @Override
   public LineViewModel hide() {
      super.hide();
      return this;
   }

   @Override
   public LineViewModel id(long id) {
      // This and the other builder overrides only delegate to the superclass and return this, so
      // chained calls keep the LineViewModel type.
      super.id(id);
      return this;
   }

   @Override
   public LineViewModel id(long id1, long id2) {
      super.id(id1, id2);
      return this;
   }

   @Override
   public LineViewModel id(CharSequence key) {
      super.id(key);
      return this;
   }

   @Override
   public LineViewModel id(CharSequence key, long id) {
      super.id(key, id);
      return this;
   }

   @Override
   public LineViewModel id(CharSequence key, CharSequence... otherKeys) {
      super.id(key, otherKeys);
      return this;
   }

   @Override
   public LineViewModel id(Number... ids) {
      super.id(ids);
      return this;
   }

   @Override
   public LineViewModel layout(int layoutRes) {
      super.layout(layoutRes);
      return this;
   }

   @Override
   public LineViewModel reset() {
      // Listeners are cleared before super.reset, so afterwards equals and hashCode treat all four
      // as absent.
      this.onModelBoundListener_epoxyGeneratedModel = null;
      this.onModelUnboundListener_epoxyGeneratedModel = null;
      this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
      this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
      super.reset();
      return this;
   }

   @Override
   public LineViewModel show() {
      super.show();
      return this;
   }

   @Override
   public LineViewModel show(boolean show) {
      super.show(show);
      return this;
   }

   @Override
   public LineViewModel spanSizeOverride(ActionItemProvider.Companion spanSizeOverride) {
      super.spanSizeOverride(spanSizeOverride);
      return this;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The class label goes in front of the superclass description.
      builder.append("LineView_{}");
      builder.append(super.toString());
      return builder.toString();
   }

   @Override
   public void unbind(HorizontalProfileModel.Companion holder) {
      super.unbind(holder);
      // The superclass unbinds first, so the listener receives the holder after that work is done.
      OnModelUnboundListener<LineViewModel, HorizontalProfileModel.Companion> listener = this.onModelUnboundListener_epoxyGeneratedModel;
      if (listener != null) {
         listener.onModelUnbound(this, holder);
      }

   }

   @Override
   public void handlePostBind(HorizontalProfileModel.Companion holder, int position) {
      OnModelBoundListener<LineViewModel, HorizontalProfileModel.Companion> listener = this.onModelBoundListener_epoxyGeneratedModel;
      if (listener != null) {
         // The listener runs before the post-bind check, so any change it makes to the model is
         // covered by that check.
         listener.onModelBound(this, holder, position);
      }

      this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   @Override
   public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HorizontalProfileModel.Companion holder) {
      OnModelVisibilityChangedListener<LineViewModel, HorizontalProfileModel.Companion> listener = this.onModelVisibilityChangedListener_epoxyGeneratedModel;
      if (listener != null) {
         // Here the listener fires before the superclass handling, the reverse of the order in
         // unbind.
         listener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
      }

      super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
   }

   @Override
   public void onVisibilityStateChanged(int visibilityState, HorizontalProfileModel.Companion holder) {
      OnModelVisibilityStateChangedListener<LineViewModel, HorizontalProfileModel.Companion> listener = this.onModelVisibilityStateChangedListener_epoxyGeneratedModel;
      if (listener != null) {
         listener.onVisibilityStateChanged(this, holder, visibilityState);
      }

      super.onVisibilityStateChanged(visibilityState, holder);
   }

   @Override
   public HorizontalProfileModel.Companion createNewHolder() {
      // Returns a new, empty HorizontalProfileModel.Companion each time it is called.
      return new HorizontalProfileModel.Companion();
   }
}
