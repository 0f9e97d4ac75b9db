/*
 * Chained setters for the plan tab strip model, implemented by PlanTabViewModel_. They cover the
 * selected tab, an update counter, a dark-mode value, the tab list, a title used as the id, and
 * three callbacks. Each setter returns the builder so calls can be chained.
 */
package com.selrolix.dalsaren.ui.main.plan.view;

import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.ui.main.plan.PlanTabItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PlanTabViewModelBuilder {
    PlanTabViewModelBuilder setUpdateTab(int updateTab);

    PlanTabViewModelBuilder setDarkMode(long updateDark);

    PlanTabViewModelBuilder setSelectTab(Integer selectTab);

    PlanTabViewModelBuilder setTabCallback(Function1<? super java.lang.Integer, Unit> tabCallback);

    PlanTabViewModelBuilder setTitle(CharSequence title);

    PlanTabViewModelBuilder setTabItems(List<PlanTabItem> models);

    PlanTabViewModelBuilder setRecyclerCallback(Function1<? super androidx.recyclerview.widget.RecyclerView, Unit> recyclerCallback);

    PlanTabViewModelBuilder setScrollerPv(androidx.recyclerview.widget.RecyclerView.OnScrollListener scrollerPv);
}
