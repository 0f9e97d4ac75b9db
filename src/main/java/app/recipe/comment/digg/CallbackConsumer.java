/*
 * Observes a Boolean stream and, for each value, posts an AutoPlayScrollListener to the fragment's
 * edit text, so enabling or disabling the field happens on the view's thread.
 */
package app.recipe.comment.digg;

import android.widget.EditText;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

import observable.core.ValueObserver;

public final class CallbackConsumer<T> implements ValueObserver<Boolean> {
   public final RecipeCommentFragment fragment;

   @Override
   public final void onChanged(Boolean enabled) {
      EditText editText = RecipeCommentFragment.getEditText(this.fragment);
      // The same EditText instance is both the posting target and the view the Runnable acts on.
      editText.post(new AutoPlayScrollListener(editText, enabled));
   }

   public CallbackConsumer(RecipeCommentFragment fragment) {
      this.fragment = fragment;
   }
}
