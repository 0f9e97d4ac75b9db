/*
 * Declares chained setters for a load-more row's title and text id.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.note;

public interface NoteLoadMoreViewBuilder 
    {
        NoteLoadMoreViewBuilder title(String title);

        NoteLoadMoreViewBuilder text(CharSequence text);

    }
