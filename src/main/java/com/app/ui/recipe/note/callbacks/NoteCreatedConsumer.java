/*
 * Reacts to a note-created event. It asks for a scroll to the top on the next list build, raises
 * the title count by one and asks the fragment to refresh.
 */
package com.app.ui.recipe.note.callbacks;

import android.widget.TextView;

import com.app.ui.util.event.EventConsumer;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.model.OnCreateDraroDor;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

public final class NoteCreatedConsumer<T> implements EventConsumer<OnCreateDraroDor> {
   public NoteCreatedConsumer(NoteFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void accept(OnCreateDraroDor it) {
      // NoteScrollHandler treats any position of 0 or more as pending, so the next finished build
      // scrolls to the first item.
      NoteFragment.getViewModel(this.fragment).setScrollPosition(0);
      TextView title = (TextView)this.fragment.getView().findViewById(R.id.title);
      // Evaluation runs left to right, so the addition is numeric before the suffix is joined: 5
      // existing notes give "6条笔记".
      title.setText(NoteFragment.getNoteInfo(this.fragment).getNNotes() + 1 + "条笔记");
      this.fragment.onRefresh();
   }

   public final NoteFragment fragment;
}
