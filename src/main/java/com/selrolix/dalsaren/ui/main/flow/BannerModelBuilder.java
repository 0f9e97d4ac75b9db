/*
 * Declares the chainable setters a banner model offers, so a caller can set its id, click and
 * collect callbacks, recipe and visibility listener in one expression.
 */
package com.selrolix.dalsaren.ui.main.flow;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface BannerModelBuilder {
    BannerModelBuilder id(@Nullable CharSequence key);


    BannerModelBuilder setOnClickAction(Function0<Unit> action);

    BannerModelBuilder setOnCollectClick(Function0<Unit> action);

    BannerModelBuilder setRecipe(RecommendRecipe recipe);

    BannerModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<BannerModel_, BannerModel.BannerModelHolder> listener);

}
