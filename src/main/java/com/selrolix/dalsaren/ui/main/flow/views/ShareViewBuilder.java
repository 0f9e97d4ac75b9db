/*
 * Declares chained setters for a share row model, each returning the builder so calls can be
 * strung together.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.View;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface ShareViewBuilder {
    ShareViewBuilder setText(CharSequence str);
    ShareViewBuilder setOnClickListener2(View.OnClickListener listener2);
    ShareViewBuilder setShare(FlowFeed.Share share);
}
