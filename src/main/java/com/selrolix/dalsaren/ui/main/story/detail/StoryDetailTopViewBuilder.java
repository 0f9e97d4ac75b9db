/*
 * Chainable setters for a story's top row: an id key and its Top data.
 */
package com.selrolix.dalsaren.ui.main.story.detail;

public interface StoryDetailTopViewBuilder {
  StoryDetailTopViewBuilder id(CharSequence key);

  StoryDetailTopViewBuilder setTop(StoryDetail.Top top);
}
