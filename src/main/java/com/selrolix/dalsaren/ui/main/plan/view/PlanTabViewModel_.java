/*
 * Describes a PlanTabView built in code for Epoxy: the selected tab, an update counter, the tab
 * item list, a dark-mode value and three callbacks. Chained setters mark each change with
 * onMutation. The tab list is the one required value, tracked in assignedFields and checked in
 * addTo. bind pushes every field into the view, bind with a previous model pushes only the fields
 * that differ, and unbind clears the callbacks again. equals and hashCode compare values directly
 * but callbacks and listeners only by null-ness, which drives both diffing and partial rebinding.
 */
package com.selrolix.dalsaren.ui.main.plan.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.ui.main.plan.PlanTabItem;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PlanTabViewModel_ extends EpoxyModel<PlanTabView> implements GeneratedModel<PlanTabView>, PlanTabViewModelBuilder {
    /**
     * One bit per settable attribute; only bit 2, set by setTabItems, is ever read, to prove the
     * required list was supplied.
     */
    public final BitSet assignedFields = new BitSet(7);
    public OnModelBoundListener<PlanTabViewModel_, PlanTabView> boundListener;
    public OnModelUnboundListener<PlanTabViewModel_, PlanTabView> unboundListener;
    public OnModelVisibilityStateChangedListener<PlanTabViewModel_, PlanTabView> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<PlanTabViewModel_, PlanTabView> visibilityChangedListener;
    /**
     * Values copied into PlanTabView on bind; the two Function1 callbacks and the scroll listener
     * are the ones unbind clears.
     */
    public Integer selectTab_Integer;
    public int updateTab_Int;
    public List<PlanTabItem> model_List;
    public long updateDarkMode_Long;
    public Function1<? super java.lang.Integer, Unit> tabCallback_Function1;
    public Function1<? super androidx.recyclerview.widget.RecyclerView, Unit> recyclerCallback_Function1;
    public androidx.recyclerview.widget.RecyclerView.OnScrollListener scrollerPv_OnScrollListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after registration, so a model added without setTabItems fails here with
        // IllegalStateException instead of binding a null list.
        if (!assignedFields.get(2)) {
            throw new IllegalStateException("A value is required for model");
        }
    }

    @Override
    public PlanTabView buildView(ViewGroup parent) {
        // The view is made in code rather than inflated, sized to the parent's full width and to
        // its own content height.
        PlanTabView view = new PlanTabView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int getDefaultLayout() {
        // No layout resource exists for this model because buildView creates the view; getViewType
        // returns a constant instead of a layout id.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, PlanTabView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

    }

    @Override
    public void handlePostBind(PlanTabView object, int position) {
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    }

    @Override
    public void unbind(PlanTabView view) {
        super.unbind(view);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, view);
        }
        // The three callbacks are cleared on a recycled view so it keeps no reference to the
        // caller's lambdas or scroll listener until the next bind sets them again.
        view.setTabCallback(null);
        view.setRecyclerCallback(null);
        view.setScrollerPv(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PlanTabView view) {
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PlanTabView view) {
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void bind(PlanTabView view) {
        super.bind(view);
        // Full bind: every field is written, nulls included, so a reused view carries nothing over
        // from the model it showed before.
        view.setSelectTab(selectTab_Integer);
        view.setDarkMode(updateDarkMode_Long);
        view.setTabCallback(tabCallback_Function1);
        view.setTabItems(model_List);
        view.setScrollerPv(scrollerPv_OnScrollListener);
        view.setUpdateTab(updateTab_Int);
        view.setRecyclerCallback(recyclerCallback_Function1);
    }

    @Override
    public void bind(PlanTabView view, EpoxyModel previousModel) {
        // A previous model of another class cannot be compared field by field, so every value is
        // bound.
        if (!(previousModel instanceof PlanTabViewModel_)) {
            bind(view);
            return;
        }

        PlanTabViewModel_ that = (PlanTabViewModel_) previousModel;
        super.bind(view);
        // Each setter runs only when its field differs from the previous model. For example,
        // moving selectTab from 1 to 2 calls setSelectTab(2) but leaves the tab list untouched if
        // it is equal.
        if ((selectTab_Integer != null ? !selectTab_Integer.equals(that.selectTab_Integer) : that.selectTab_Integer != null)) {
            view.setSelectTab(selectTab_Integer);
        }
        if (updateDarkMode_Long != that.updateDarkMode_Long) {
            view.setDarkMode(updateDarkMode_Long);
        }
        // Callbacks are compared by null-ness only: a new non-null lambda replacing an old one is
        // not written to the view here; only a change to or from null is.
        if ((tabCallback_Function1 == null) != (that.tabCallback_Function1 == null)) {
            view.setTabCallback(tabCallback_Function1);
        }
        // List equality checks each element with PlanTabItem.equals, so a new but equal list does
        // not reset the view's tabs.
        if ((model_List != null ? !model_List.equals(that.model_List) : that.model_List != null)) {
            view.setTabItems(model_List);
        }
        if ((scrollerPv_OnScrollListener == null) != (that.scrollerPv_OnScrollListener == null)) {
            view.setScrollerPv(scrollerPv_OnScrollListener);
        }
        if (updateTab_Int != that.updateTab_Int) {
            view.setUpdateTab(updateTab_Int);
        }
        if ((recyclerCallback_Function1 == null) != (that.recyclerCallback_Function1 == null)) {
            view.setRecyclerCallback(recyclerCallback_Function1);
        }
    }

    @Override
    public PlanTabViewModel_ setSelectTab(Integer selectTab) {
        onMutation();
        this.selectTab_Integer = selectTab;
        return this;
    }

    @Override
    public PlanTabViewModel_ setUpdateTab(int updateTab) {
        onMutation();
        this.updateTab_Int = updateTab;
        return this;
    }

    @Override
    public PlanTabViewModel_ setTabItems(List<PlanTabItem> models) {
        // Null is rejected up front, before the required bit is set or the field is touched, so a
        // failed call leaves the model unchanged.
        if (models == null) {
            throw new IllegalArgumentException("model cannot be null");
        }

        // Marks the required field as supplied for the addTo check; later calls with another list
        // keep the bit set.
        assignedFields.set(2);
        onMutation();
        this.model_List = models;
        return this;
    }

    @Override
    public PlanTabViewModel_ setDarkMode(long updateDarkMode) {
        onMutation();
        this.updateDarkMode_Long = updateDarkMode;
        return this;
    }

    @Override
    public PlanTabViewModel_ setTabCallback(Function1<? super java.lang.Integer, Unit> tabCallback) {
        onMutation();
        this.tabCallback_Function1 = tabCallback;
        return this;
    }

    @Override
    public PlanTabViewModel_ setRecyclerCallback(Function1<? super androidx.recyclerview.widget.RecyclerView, Unit> recyclerCallback) {
        onMutation();
        this.recyclerCallback_Function1 = recyclerCallback;
        return this;
    }

    @Override
    public PlanTabViewModel_ setScrollerPv(androidx.recyclerview.widget.RecyclerView.OnScrollListener scrollerPv) {
        onMutation();
        this.scrollerPv_OnScrollListener = scrollerPv;
        return this;
    }

    @Override
    public PlanTabViewModel_ setTitle(CharSequence title) {
        // The title is not kept as a field: it becomes the model id through id(CharSequence), and
        // equal titles give equal ids.
        super.id(title);
        return this;
    }

    @Override
    public PlanTabViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PlanTabViewModel_)) return false;
        // Superclass state is compared first, then the listeners by presence, then the values with
        // equals or ==.
        if (!super.equals(o)) return false;
        PlanTabViewModel_ that = (PlanTabViewModel_) o;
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
        if ((selectTab_Integer != null ? !selectTab_Integer.equals(that.selectTab_Integer) : that.selectTab_Integer != null)) {
            return false;
        }
        if (updateTab_Int != that.updateTab_Int) {
            return false;
        }
        if ((model_List != null ? !model_List.equals(that.model_List) : that.model_List != null)) {
            return false;
        }
        if (updateDarkMode_Long != that.updateDarkMode_Long) {
            return false;
        }
        if ((tabCallback_Function1 == null) != (that.tabCallback_Function1 == null)) {
            return false;
        }
        if ((recyclerCallback_Function1 == null) != (that.recyclerCallback_Function1 == null)) {
            return false;
        }
        return (scrollerPv_OnScrollListener == null) == (that.scrollerPv_OnScrollListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (selectTab_Integer != null ? selectTab_Integer.hashCode() : 0);
        result = 31 * result + updateTab_Int;
        result = 31 * result + (model_List != null ? model_List.hashCode() : 0);
        // A long is folded into an int by XORing its high and low halves. For updateDarkMode_Long
        // = 1L << 32, the shift gives 1, the XOR gives 0x100000001, and the cast keeps 1.
        result = 31 * result + (int) (updateDarkMode_Long ^ (updateDarkMode_Long >>> 32));
        result = 31 * result + (tabCallback_Function1 != null ? 1 : 0);
        result = 31 * result + (recyclerCallback_Function1 != null ? 1 : 0);
        result = 31 * result + (scrollerPv_OnScrollListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlanTabViewModel_{" +
                "selectTab_Integer=" + selectTab_Integer +
                ", updateTab_Int=" + updateTab_Int +
                ", model_List=" + model_List +
                ", updateDarkMode_Long=" + updateDarkMode_Long +
                ", scrollerPv_OnScrollListener=" + scrollerPv_OnScrollListener +
                "}" + super.toString();
    }

    @Override
    public int getViewType() {
        // All models of this class share view type 0, so Epoxy can recycle any PlanTabView for any
        // of them; a constant is used because getDefaultLayout throws.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes the full row in a grid: with 4 spans the model is given all 4, whatever its
        // position.
        return totalSpanCount;
    }

    @Override
    public boolean shouldSaveViewState() {
        // Asks Epoxy to save this view's state when it is recycled and to restore it when a model
        // with the same id is bound again.
        return true;
    }
}
