/*
 * Declares the chainable setters for a plaza note list item: its note data, its id and three click
 * listeners, each returning the builder.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.note;

import android.view.View;

import com.selrolix.dalsaren.model.recipe.NoteModel;

public interface PlazaNoteViewBuilder {

    PlazaNoteViewBuilder model(NoteModel model);

    PlazaNoteViewBuilder id(CharSequence title);

    PlazaNoteViewBuilder onClickItem(View.OnClickListener listener);

    PlazaNoteViewBuilder onClickUser(View.OnClickListener listener);

    PlazaNoteViewBuilder onClickDigg(View.OnClickListener listener);
}
