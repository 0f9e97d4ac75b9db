/*
 * Builder contract whose id call takes a CharSequence and returns a ModelIdBuilder.
 */
package com.app.core.ui.recipe.discovery.viewmodel;

public interface ModelIdBuilder {
  ModelIdBuilder id(CharSequence charSequence);
}
