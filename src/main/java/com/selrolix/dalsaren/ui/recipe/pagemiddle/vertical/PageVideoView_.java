/*
 * Makes PageVideoView an Epoxy model that a controller can add, bind and diff. Each builder setter
 * first calls onMutation and then stores its value through the matching setter of the parent
 * class. addTo records the model's state, and handlePreBind and handlePostBind check that hashCode
 * has not changed since then. The optional bound, unbound and visibility listener fields are
 * invoked around the parent's own handling. equals and hashCode compare the recipe video model by
 * content, but compare listeners and callbacks only by whether each one is set.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical;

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
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

@SuppressLint({"NonConstantResourceId"})
public class PageVideoView_ extends PageVideoView implements GeneratedModel<PageVideoView.Holder>, PageVideoViewBuilder {
    // Optional hook that unbind calls after the parent has released the holder; it is left out
    // when null.
    public OnModelUnboundListener<PageVideoView_, Holder> unboundListener;

    @Override
    public void unbind(Holder holder) {
        super.unbind(holder);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public PageVideoView_ setOnClickWriteNote(View.OnClickListener onClickListener) {
        // Every setter calls onMutation before changing state, which lets Epoxy detect a change
        // made after the model was added to a controller.
        onMutation();
        super.setOnClickWriteNoteListener(onClickListener);
        return this;
    }

    @Override
    public PageVideoView_ setOnClickQuery(View.OnClickListener onClickListener) {
        onMutation();
        super.setOnClickQueryListener(onClickListener);
        return this;
    }

    @Override
    public PageVideoView_ setOnClickCollect(View.OnClickListener onClickListener) {
        onMutation();
        super.setOnClickCollectListener(onClickListener);
        return this;
    }

    @Override
    public PageVideoView_ setOnClickClose(View.OnClickListener onClickListener) {
        onMutation();
        super.setOnClickCloseListener(onClickListener);
        return this;
    }

    @Override
    public PageVideoView_ setOnVideoEvent(Function4<? super String, ? super String, ? super String, ? super String, Unit> function4) {
        onMutation();
        super.setOnVideoEventCallback(function4);
        return this;
    }

    @Override
    public PageVideoView_ setModel(RecipeVideoModel recipeVideoModel) {
        onMutation();
        super.setRecipeVideoModel(recipeVideoModel);
        return this;
    }

    // Optional hook that handlePostBind calls with the holder and the adapter position.
    public OnModelBoundListener<PageVideoView_, Holder> boundListener;

    @Override
    public void handlePostBind(Holder holder, int i) {
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, i);
        }
        // The message is reported if hashCode now differs from the value recorded when the model
        // was added, for example after a setter is called during binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public PageVideoView_ setOnClickToPrime(View.OnClickListener onClickListener) {
        onMutation();
        super.setOnClickToPrimeListener(onClickListener);
        return this;
    }

    @Override
    public PageVideoView_ setOnVideoClick(Function0<Unit> function0) {
        onMutation();
        super.setOnVideoClickCallback(function0);
        return this;
    }

    @Override
    public PageVideoView_ setOnUrlClick(Function1<? super String, Unit> function1) {
        onMutation();
        super.setOnUrlClickCallback(function1);
        return this;
    }

    // Optional hook that receives the visible size and percentage values before the parent's own
    // visibility handling.
    public OnModelVisibilityChangedListener<PageVideoView_, Holder> visibilityListener;

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, Holder holder) {
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(this, holder, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, holder);
    }

    // Optional hook for visibility state changes, called before the parent handles the same state.
    public OnModelVisibilityStateChangedListener<PageVideoView_, Holder> visibilityStateListener;

    @Override
    public void onVisibilityStateChanged(int i, Holder holder) {
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onVisibilityStateChanged(this, holder, i);
        }
        super.onVisibilityStateChanged(i, holder);
    }

    @Override
    public PageVideoView_ setOnClickMore(View.OnClickListener onClickListener) {
        onMutation();
        super.setOnClickMoreListener(onClickListener);
        return this;
    }

    @Override
    public PageVideoView_ setOnVideoAction(Function3<? super String, ? super String, ? super String, Unit> function3) {
        onMutation();
        super.setOnVideoActionCallback(function3);
        return this;
    }

    @Override
    public PageVideoView_ setOnClickComment(View.OnClickListener onClickListener) {
        onMutation();
        super.setOnClickCommentListener(onClickListener);
        return this;
    }

    @Override
    public Holder createNewHolder(ViewParent viewParent) {
        return new Holder();
    }

    @Override
    public int getDefaultLayout() {
        return com.selrolix.dalsaren.R.layout.view_page_video;
    }

    @Override
    public PageVideoView_ setTitleText(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public PageVideoView_ id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, Holder holder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PageVideoView_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        PageVideoView_ pageVideoView_ = (PageVideoView_) obj;
        // The listener fields are compared only by whether they are set, so two different non-null
        // listeners count as equal.
        if ((this.boundListener == null) != (pageVideoView_.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (pageVideoView_.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (pageVideoView_.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (pageVideoView_.visibilityListener == null)) {
            return false;
        }
        // Only the model is compared by content: both are null, or getModel().equals holds.
        if (getModel() == null ? pageVideoView_.getModel() != null : !getModel().equals(pageVideoView_.getModel())) {
            return false;
        }
        if ((getOnVideoEvent() == null) != (pageVideoView_.getOnVideoEvent() == null)) {
            return false;
        }
        if ((getOnUrlClick() == null) != (pageVideoView_.getOnUrlClick() == null)) {
            return false;
        }
        if ((getOnVideoAction() == null) != (pageVideoView_.getOnVideoAction() == null)) {
            return false;
        }
        if ((getOnClickWriteNote() == null) != (pageVideoView_.getOnClickWriteNote() == null)) {
            return false;
        }
        if ((getOnClickQuery() == null) != (pageVideoView_.getOnClickQuery() == null)) {
            return false;
        }
        if ((getOnClickCollect() == null) != (pageVideoView_.getOnClickCollect() == null)) {
            return false;
        }
        if ((getOnClickComment() == null) != (pageVideoView_.getOnClickComment() == null)) {
            return false;
        }
        if ((getOnClickToPrime() == null) != (pageVideoView_.getOnClickToPrime() == null)) {
            return false;
        }
        if ((getOnClickMore() == null) != (pageVideoView_.getOnClickMore() == null)) {
            return false;
        }
        if ((getOnClickClose() == null) != (pageVideoView_.getOnClickClose() == null)) {
            return false;
        }
        return (getOnVideoClick() == null) == (pageVideoView_.getOnVideoClick() == null);
    }

    @Override
    public int hashCode() {
        int iHashCode = super.hashCode();
        return (((((((((((((((iHashCode * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.unboundListener != null ? 1 : 0))
                * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31 + (this.visibilityListener != null ? 1 : 0)) * 31
                + (getModel() != null ? getModel().hashCode() : 0)) * 31 + (getOnVideoEvent() != null ? 1 : 0)) * 31
                + (getOnUrlClick() != null ? 1 : 0)) * 31 + (getOnVideoAction() != null ? 1 : 0)) * 31 + (getOnClickWriteNote() != null ? 1 : 0)) * 31
                + (getOnClickQuery() != null ? 1 : 0)) * 31 + (getOnClickCollect() != null ? 1 : 0)) * 31 + (getOnClickComment() != null ? 1 : 0))
                * 31 + (getOnClickToPrime() != null ? 1 : 0)) * 31 + (getOnClickMore() != null ? 1 : 0)) * 31 + (getOnClickClose() != null ? 1 : 0))
                * 31 + (getOnVideoClick() != null ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PageVideoView_{model=" + getModel() + ", onClickWriteNote=" + getOnClickWriteNote() + ", onClickQuery=" + getOnClickQuery() + ", onClickCollect=" + getOnClickCollect() + ", onClickComment=" + getOnClickComment() + ", onClickToPrime=" + getOnClickToPrime() + ", onClickMore=" + getOnClickMore() + ", onClickClose=" + getOnClickClose() + "}" + super.toString();
    }
}
