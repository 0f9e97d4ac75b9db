/*
 * Builds the Epoxy models for the note feed from a NoteState. Each feed entry becomes one
 * NoteItemModel_, and each item gets bind, click, avatar, like, comment, image, more, share,
 * delete and long-click listeners. Every listener gets the note, its index, this builder, the
 * controller and the state. When more pages exist, a loading placeholder goes at the end. Models
 * are built only when the fragment's shouldBuildFeeds check accepts the controller, feeds and
 * request.
 */
package com.app.ui.recipe.note.callbacks;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.base.PlaceholderLoadingViewModel_;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteModel;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoteFeedsBuilder extends Lambda implements Function2 {
   public NoteFeedsBuilder(NoteFragment fragment) {
      super(2);
      this.fragment = fragment;
   }

   public final void invoke(EpoxyController $receiver, NoteState state) {
      if (NoteFragment.shouldBuildFeeds(this.fragment, $receiver, state.getFeeds(), state.getRequest())) {
         // Each value the iterator yields is read as an int index into the feeds list, so the
         // feeds are visited by position.
         Iterator iterator = Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Ooooo(0, state.getFeeds().size())).iterator();

         while(iterator.hasNext()) {
            int it = ((Number)iterator.next()).intValue();
            NoteModel model = (NoteModel)state.getFeeds().get(it);
            NoteItemModel_ item = new NoteItemModel_();
            item.onBind(new NoteBindListener<>(model, it, this, $receiver, state));
            // The recipe id alone could repeat when a recipe has several notes, so the note id is
            // added to keep each model id distinct for Epoxy diffing.
            item.id(model.getRecipeId(), new CharSequence[]{model.getNoteId()});
            item.note(model);
            item.clickListener(new NoteClickListener(model, it, this, $receiver, state));
            item.avatarClickListener(new AvatarClickListener(model, it, this, $receiver, state));
            item.likeClickListener(new LikeClickListener(model, it, this, $receiver, state));
            item.commentClickListener(new CommentClickListener(model, it, this, $receiver, state));
            item.imageClickListener(new ImageClickListener(model, it, this, $receiver, state));
            item.moreClickListener(new MoreClickListener(model, it, this, $receiver, state));
            item.shareClickListener(new ShareClickListener(model, it, this, $receiver, state));
            item.deleteClickListener(new DeleteClickListener(model, it, this, $receiver, state));
            item.longClickListener(new LongClickListener(model, it, this, $receiver, state));
            item.addTo($receiver);
         }

         // A trailing placeholder is shown while more feeds can be loaded.
         if (state.getHasNext()) {
            PlaceholderLoadingViewModel_ placeholder = new PlaceholderLoadingViewModel_();
            // The placeholder id is the feed count, so with 10 notes it is "10". It changes as
            // pages arrive and cannot clash with note ids built from recipe and note ids.
            placeholder.id(String.valueOf(state.getFeeds().size()));
            placeholder.onBind(new LoadMoreBindListener<>(this, state));
            placeholder.addTo($receiver);
         }

      }
   }

   /**
    * Generic Function2 entry point: it casts both arguments and returns Unit. A receiver or state
    * of another type throws ClassCastException.
    */
   @Override
   public Object invoke(Object receiver, Object state) {
      this.invoke((EpoxyController)receiver, (NoteState)state);
      return Unit.INSTANCE;
   }

   public final NoteFragment fragment;
}
