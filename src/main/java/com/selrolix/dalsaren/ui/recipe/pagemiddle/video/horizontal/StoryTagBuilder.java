/*
 * Chainable builder for a tag item, taking a name, a text, a click listener and an id.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal;

import android.view.View;

public interface StoryTagBuilder {
    StoryTagBuilder tagName(String str);

    StoryTagBuilder tagText(String str);

    StoryTagBuilder onClickTag(View.OnClickListener listener);

    StoryTagBuilder id(CharSequence charSequence);
}
