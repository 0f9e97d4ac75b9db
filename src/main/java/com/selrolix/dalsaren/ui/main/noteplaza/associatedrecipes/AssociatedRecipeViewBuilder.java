/*
 * Empty marker interface that AssociatedRecipeView_ implements as its builder type.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes;

public interface AssociatedRecipeViewBuilder {}
