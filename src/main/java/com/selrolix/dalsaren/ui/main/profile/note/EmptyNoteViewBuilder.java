/*
 * Declares fluent setup for an empty-note item: a button click listener and an id.
 */
package com.selrolix.dalsaren.ui.main.profile.note;

import android.view.View;

public interface EmptyNoteViewBuilder {
  EmptyNoteViewBuilder onClickButtonListener(View.OnClickListener onClickCardListener);

  EmptyNoteViewBuilder id(CharSequence id);
}
