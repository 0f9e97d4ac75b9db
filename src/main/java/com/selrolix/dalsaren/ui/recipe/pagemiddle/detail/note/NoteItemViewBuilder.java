/*
 * Declares chained setters for a note list item: three click listeners, the note data, and an id
 * built from numbers.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.note;

import android.view.View;

public interface NoteItemViewBuilder 
    {
        NoteItemViewBuilder onClickUser(View.OnClickListener clickListener);

        NoteItemViewBuilder onClickItem(View.OnClickListener clickListener);

        NoteItemViewBuilder onClickDigg(View.OnClickListener clickListener);

        NoteItemViewBuilder model(NoteListItemModel noteListItemModel);

        NoteItemViewBuilder ids(Number... ids);

    }
