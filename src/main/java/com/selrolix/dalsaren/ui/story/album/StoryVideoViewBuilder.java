/*
 * Chained setter contract for a story video item, giving it a video model, a click listener, a
 * close callback and a text value.
 */
package com.selrolix.dalsaren.ui.story.album;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface StoryVideoViewBuilder {

	StoryVideoViewBuilder model(VideoModel model);

	StoryVideoViewBuilder clickListener(View.OnClickListener clickListener);

	StoryVideoViewBuilder onClickClose(Function0<Unit> onClickClose);

	StoryVideoViewBuilder text(CharSequence text);

}
