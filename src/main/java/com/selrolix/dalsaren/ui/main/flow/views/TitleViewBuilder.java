/*
 * Declares the chained setters TitleView_ implements for title data, a bound listener and a text
 * value, each returning the builder for chaining.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import com.airbnb.epoxy.OnModelBoundListener;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface TitleViewBuilder {

    TitleViewBuilder setTitleData(FlowFeed.Title title);

    TitleViewBuilder setOnBoundListener(
            OnModelBoundListener<TitleView_, TitleView.TitleViewHolder> listener);

    TitleViewBuilder setText(CharSequence typeface);

}
