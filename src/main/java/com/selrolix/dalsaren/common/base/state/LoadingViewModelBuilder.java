/*
 * Builder contract with a single id setter that returns the builder so calls can be chained.
 */
package com.selrolix.dalsaren.common.base.state;

public interface LoadingViewModelBuilder {

    LoadingViewModelBuilder setId(CharSequence charSequence);
}
