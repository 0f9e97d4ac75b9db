package com.selrolix.dalsaren.ui.recipe.notecomment.models;

/**
 * A Builder interface to ease configuration of a com.selrolix.dalsaren.ui.recipe.notecomment.models.LineView
 *
 */
public interface LineViewBuilder {
  /**
   * Only ids can be set; LineView_ declares no data attributes.
   */
  LineViewBuilder id(CharSequence key);

}
