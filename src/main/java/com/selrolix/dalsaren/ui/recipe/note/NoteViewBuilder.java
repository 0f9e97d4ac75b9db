/*
 * Fluent builder for the NoteView_ model: each method sets one value or callback and returns the
 * builder, so the calls can be chained. Click, long-click and bind listeners are set separately
 * for each part of the note.
 */
package com.selrolix.dalsaren.ui.recipe.note;

import android.view.View;

import com.airbnb.epoxy.OnModelBoundListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface NoteViewBuilder {
  /**
   * Takes a Kotlin function that receives an Integer and returns Unit.
   */
  NoteViewBuilder onVisibilityChange(
      Function1<? super Integer, Unit> function);

  NoteViewBuilder model(NoteModel model);

  NoteViewBuilder id(CharSequence key);

  NoteViewBuilder id(CharSequence key, CharSequence... otherKeys);

  NoteViewBuilder onClick(View.OnClickListener listener);

  NoteViewBuilder onAvatarClick(View.OnClickListener listener);

  NoteViewBuilder onNameClick(View.OnClickListener listener);

  NoteViewBuilder onLikeClick(View.OnClickListener listener);

  NoteViewBuilder onCommentClick(View.OnClickListener listener);

  NoteViewBuilder onImageClick(View.OnClickListener listener);

  NoteViewBuilder onLongClick(View.OnLongClickListener listener);

  NoteViewBuilder onMoreClick(View.OnClickListener listener);

  NoteViewBuilder onShareClick(View.OnClickListener listener);

  NoteViewBuilder onBind(OnModelBoundListener<NoteView_, NoteView.Holder> listener);
}
