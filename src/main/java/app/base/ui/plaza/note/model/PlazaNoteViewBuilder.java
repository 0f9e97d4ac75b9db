/*
 * Builder contract for a plaza note list item: each method sets one click handler, the note data
 * or the stable id and returns a builder, so calls can be chained.
 */
package app.base.ui.plaza.note.model;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.note.NoteModel;

/**
 * A builder interface for creating {@link PlazaNoteViewModel}.
 */
public interface PlazaNoteViewBuilder {
  PlazaNoteViewBuilder onClickDigg(View.OnClickListener onClickDigg);

  PlazaNoteViewBuilder onClickItem(View.OnClickListener onClickItem);

  PlazaNoteViewBuilder onClickUser(View.OnClickListener onClickUser);

  PlazaNoteViewBuilder model(NoteModel model);

  PlazaNoteViewBuilder id(CharSequence key, CharSequence... otherKeys);
}
