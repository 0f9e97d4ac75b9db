/*
 * Declares chained setters for a gallery-item model; each returns the builder, so the delete
 * listener, edit listener, model and description can be set in one expression.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor;

import android.view.View;

public interface EditGalleyItemViewBuilder {
   public EditGalleyItemViewBuilder setOnClickDelete(View.OnClickListener onClickDelete);
   public EditGalleyItemViewBuilder setOnClickEdit(View.OnClickListener onClickEdit);
   public EditGalleyItemViewBuilder setModel(NoteImage model);
   public EditGalleyItemViewBuilder setDescription(CharSequence description);
}
