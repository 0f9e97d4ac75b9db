package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;
import com.selrolix.dalsaren.ui.main.home.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Builder for the charts list model: chained setters for the model's attributes.
 */
public interface ChartsListViewBuilder {

  /**
   * Invoked with two String values and a View; the wildcard types let a callback taking wider
   * parameter types fit too.
   */
  ChartsListViewBuilder setOnChartClickListener(
      Function3<? super String, ? super String, ? super View, Unit> onChartClickListener);

  ChartsListViewBuilder charts(FlowFeed.Charts charts);

  /**
   * @param key The id to set on the model
   */
  ChartsListViewBuilder setModelKey(CharSequence key);

  ChartsListViewBuilder setViewModel(HomeViewModel viewModel);
}
