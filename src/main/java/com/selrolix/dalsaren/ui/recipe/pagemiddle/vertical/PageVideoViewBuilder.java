/*
 * Declares a chainable builder for a vertical recipe-page video item, where each setter returns
 * the builder so a caller can set a model, a title and many click or video callbacks in one
 * expression; PageVideoView_ implements every method.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public interface PageVideoViewBuilder {

    /**
     * In PageVideoView_ each of these setters also calls onMutation before storing its value.
     */
    PageVideoViewBuilder setOnClickQuery(View.OnClickListener onClickListener);

    PageVideoViewBuilder setOnClickCollect(View.OnClickListener onClickListener);

    /**
     * PageVideoView_ equals and hashCode use only whether this callback is null, so swapping one
     * non-null callback for another does not count as a change.
     */
    PageVideoViewBuilder setOnVideoEvent(Function4<? super String, ? super String, ? super String, ? super String, Unit> function4);

    PageVideoViewBuilder setOnUrlClick(Function1<? super String, Unit> function1);

    PageVideoViewBuilder setOnVideoAction(Function3<? super String, ? super String, ? super String, Unit> function3);

    PageVideoViewBuilder setOnClickComment(View.OnClickListener onClickListener);

    PageVideoViewBuilder setOnClickToPrime(View.OnClickListener onClickListener);

    PageVideoViewBuilder setOnClickWriteNote(View.OnClickListener onClickListener);

    PageVideoViewBuilder setOnClickMore(View.OnClickListener onClickListener);

    /**
     * This model is the only value PageVideoView_ compares with equals and hashes by content.
     */
    PageVideoViewBuilder setModel(RecipeVideoModel recipeVideoModel);

    PageVideoViewBuilder setOnClickClose(View.OnClickListener onClickListener);

    PageVideoViewBuilder setOnVideoClick(Function0<Unit> function0);

    PageVideoViewBuilder setTitleText(CharSequence charSequence);
}
