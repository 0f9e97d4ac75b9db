/*
 * Chainable setters for a note row, each returning the builder; NoteView_ implements them by
 * storing the value after calling onMutation.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface NoteViewBuilder {
  NoteViewBuilder setNote(FlowFeed.Note note);

  NoteViewBuilder setOnClickItemListener(View.OnClickListener clickItemListener);

  NoteViewBuilder setOnNoteTextExpandListener(
      SpringTextView.OnCheckListener onNoteTextExpandListener);

  NoteViewBuilder setDiggListener(View.OnClickListener diggListener);

  NoteViewBuilder id(CharSequence id);
}
