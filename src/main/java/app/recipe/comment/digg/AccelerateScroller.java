/*
 * Implements an observer that passes each emitted Integer to the fragment's RecyclerView as an
 * animated scroll target, so a value stream drives the list position.
 */
package app.recipe.comment.digg;

import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

import observable.core.ValueObserver;

// Scrolls the comment list to the emitted position.
public final class AccelerateScroller<T> implements ValueObserver<Integer> {
   public final RecipeCommentFragment fragment;

   @Override
   public final void onChanged(Integer position) {
      RecyclerView recyclerView = RecipeCommentFragment.getRecyclerView(this.fragment);
      // The Integer is auto-unboxed here, so a null emission would throw a NullPointerException
      // instead of scrolling.
      recyclerView.smoothScrollToPosition(position);
   }

   public AccelerateScroller(RecipeCommentFragment fragment) {
      this.fragment = fragment;
   }
}
