/*
 * Listens for keyboard visibility events for a RecipeCommentFragment. When the keyboard closes
 * with an empty input, it clears all reply targeting, so the next comment is posted as top-level
 * with the edit text's own hint.
 */
package app.recipe.comment.digg;

import com.selrolix.dalsaren.model.KeyboardEvent;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

public final class AppLogger<T> implements app.event.EventObserver<KeyboardEvent> {
    public final RecipeCommentFragment fragment;

    public AppLogger(RecipeCommentFragment recipeCommentFragment) {
        this.fragment = recipeCommentFragment;
    }

    @Override
    public final void onEvent(KeyboardEvent keyboardEvent) {
        // Showing the keyboard changes nothing; only a hide event can start the reset.
        if (keyboardEvent.isVisible()) {
            return;
        }
        // Once the keyboard is hidden with nothing typed, the input goes back to its default state.
        if (!(RecipeCommentFragment.getViewModel(this.fragment).getInputText().length() > 0)) {
            RecipeCommentFragment.resetInputState(this.fragment);
            RecipeCommentFragment.getViewModel(this.fragment).setHint(RecipeCommentFragment.getCommentEditText(this.fragment).getHint().toString());
            // The "0" ids, the empty name and content, and position -1 together mark that no
            // comment is being replied to.
            RecipeCommentFragment.getViewModel(this.fragment).setReplyCommentId("0");
            RecipeCommentFragment.getViewModel(this.fragment).setReplyUserId("0");
            RecipeCommentFragment.getViewModel(this.fragment).setReplyUserName("");
            RecipeCommentFragment.getViewModel(this.fragment).setReplyPosition(-1);
            RecipeCommentFragment.getViewModel(this.fragment).setReplyContent("");
            RecipeCommentFragment.getViewModel(this.fragment).setTopLevelComment(true);
        }
    }
}
