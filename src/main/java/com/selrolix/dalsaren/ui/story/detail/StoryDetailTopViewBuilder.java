/*
 * Declares chained setters for the top section's model and title, each returning the builder.
 */
package com.selrolix.dalsaren.ui.story.detail;

public interface StoryDetailTopViewBuilder {
    StoryDetailTopViewBuilder setTop(StoryDetail.Top top);

    StoryDetailTopViewBuilder setTitle(CharSequence title);
}
