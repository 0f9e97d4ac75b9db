/*
 * Chained setter contract for a story image item, giving it an image model, a click listener, a
 * close callback and a text value.
 */
package com.selrolix.dalsaren.ui.story.album;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.ImageModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface StoryImageViewBuilder {

	StoryImageViewBuilder model(ImageModel model);

	StoryImageViewBuilder clickListener(View.OnClickListener clickListener);

	StoryImageViewBuilder onClickClose(Function0<Unit> onClickClose);

	StoryImageViewBuilder text(CharSequence text);

}
