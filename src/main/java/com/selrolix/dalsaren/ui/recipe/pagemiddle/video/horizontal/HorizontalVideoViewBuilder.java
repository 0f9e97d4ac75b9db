/*
 * Declares a chainable builder for a horizontal recipe video list item. Each method takes one
 * value and returns the builder, so calls can be chained. model supplies the recipe video data,
 * activityViewModel passes in a shared view model, and id gives the item its key. The remaining
 * methods attach click listeners and Kotlin function callbacks that take a Boolean, a pair of
 * Strings, no argument, or a Float and two Longs.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;
import com.selrolix.dalsaren.ui.video.viewmodel.RecipeVideoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface HorizontalVideoViewBuilder {
    HorizontalVideoViewBuilder onClickStep(View.OnClickListener listener);

    HorizontalVideoViewBuilder onTextPair(Function2<? super String, ? super String, Unit> function2);

    HorizontalVideoViewBuilder onSelectedChanged(Function1<? super Boolean, Unit> function1);

    HorizontalVideoViewBuilder onVoidCallback(Function0<Unit> function);

    HorizontalVideoViewBuilder onClickWrite(View.OnClickListener listener);

    HorizontalVideoViewBuilder onClickNotes(View.OnClickListener listener);

    HorizontalVideoViewBuilder activityViewModel(RecipeVideoViewModel recipeVideoViewModel);

    HorizontalVideoViewBuilder onPlayingChanged(Function1<? super Boolean, Unit> function1);

    HorizontalVideoViewBuilder onActionCallback(Function0<Unit> function);

    HorizontalVideoViewBuilder onFullscreenChanged(Function1<? super Boolean, Unit> function1);

    /**
     * Only the argument types are fixed here, one Float followed by two Longs; their meaning comes
     * from whatever code calls the callback.
     */
    HorizontalVideoViewBuilder onProgressCallback(Function3<? super Float, ? super Long, ? super Long, Unit> function3);

    HorizontalVideoViewBuilder onClickAd(View.OnClickListener listener);

    HorizontalVideoViewBuilder onClickComments(View.OnClickListener listener);

    HorizontalVideoViewBuilder model(RecipeVideoModel recipeVideoModel);

    HorizontalVideoViewBuilder id(CharSequence charSequence);
}
