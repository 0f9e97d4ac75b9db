/*
 * Chainable setters for the empty-data model with a retry button; each returns the builder, and
 * EmptyRetryView_ implements them.
 */
package com.selrolix.dalsaren.common.base.state;

import android.view.View;

public interface EmptyRetryViewBuilder {
    EmptyRetryViewBuilder setVerticalBias(float receiver);

    EmptyRetryViewBuilder setText2(String receiver);

    EmptyRetryViewBuilder setTextSequence(CharSequence s);

    EmptyRetryViewBuilder setOnClickButtonListener(View.OnClickListener receiver);

    EmptyRetryViewBuilder setButtonText(String receiver);
}
