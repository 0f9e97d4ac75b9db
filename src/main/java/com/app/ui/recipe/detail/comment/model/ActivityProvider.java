/*
 * Chained setters for an expand listener, expanded flag and text id, each returning this
 * interface.
 */
package com.app.ui.recipe.detail.comment.model;

public interface ActivityProvider {
    ActivityProvider setExpandListener(ProfileVisibilityObserver.CommentExpandListener expandListener);
    ActivityProvider expand(boolean expand);
    ActivityProvider id(CharSequence id);
}
