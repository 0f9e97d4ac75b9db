/*
 * Chainable setters for the empty-state model, implemented by EmptyView_.
 */
package com.selrolix.dalsaren.common.base.state;

public interface EmptyViewBuilder {
    EmptyViewBuilder setText(String receiver);

    EmptyViewBuilder setTextSequence(CharSequence s);
}
