package com.selrolix.dalsaren.ui.main.noteplaza.note;

import android.view.View;

import com.selrolix.dalsaren.model.recipe.NoteModel;

/**
 * Chained setters; each returns the builder so calls can be strung together in one expression.
 */
public interface PlazaNoteViewBuilder {

    PlazaNoteViewBuilder setModel(NoteModel model);

    /**
     * The title only becomes the model id and is not kept as data.
     */
    PlazaNoteViewBuilder setTitle(CharSequence title);

    PlazaNoteViewBuilder setOnClickItem(View.OnClickListener listener);

    PlazaNoteViewBuilder setOnClickUser(View.OnClickListener listener);

    PlazaNoteViewBuilder setOnClickDigg(View.OnClickListener listener);
}
