/*
 * Forwards a click on one emoji cell to the EmojiBoardView's emoji click listener, passing the
 * emoji stored at this cell's index.
 */
package app.ui.recipe.notecomment.view.listener;

import android.content.Context;
import android.view.View;

import com.selrolix.dalsaren.ui.recipe.notecomment.EmojiBoardView;

public final class EmojiClickListener implements View.OnClickListener {
   public final int index;
   public final EmojiBoardView emojiBoardView;
   public final Context context;

   @Override
   public final void onClick(View it) {
      EmojiBoardView.OnEmojiClickListener listener = EmojiBoardView.getListener(this.emojiBoardView);
      if (listener != null) {
         // The index must lie within the board's emoji array; nothing happens when the board has
         // no listener set.
         listener.onEmojiClick(EmojiBoardView.getEmojis(this.emojiBoardView)[this.index]);
      }

   }

   public EmojiClickListener(int index, EmojiBoardView view, Context context) {
      this.index = index;
      this.emojiBoardView = view;
      this.context = context;
   }
}
