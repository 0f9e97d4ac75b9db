/*
 * Chainable setup contract for a flow note model: each setter returns a PairMapper, and onBind
 * registers a listener receiving the FlowNoteModel with its FlowNoteHolder.
 */
package app.base;

import com.airbnb.epoxy.OnModelBoundListener;

import android.view.View;

import com.selrolix.dalsaren.ui.infrastructure.SpringTextView;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface PairMapper {
  PairMapper clickListener(View.OnClickListener clickListener);

  PairMapper textListener(SpringTextView.Listener textListener);

  PairMapper note(FlowFeed.Note note);

  PairMapper id(CharSequence id);

  PairMapper onBind(OnModelBoundListener<FlowNoteModel, AutoPlayScrollListener.FlowNoteHolder> listener);
}
