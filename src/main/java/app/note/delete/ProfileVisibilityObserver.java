/*
 * Finishes the activity that hosts the NoteFragment, reached through RecipeItem and its
 * ClearNotePrompt.
 */
package app.note.delete;

public final class ProfileVisibilityObserver implements Runnable {
    public final RecipeItem this$0;

    public ProfileVisibilityObserver(RecipeItem recipeItem) {
        this.this$0 = recipeItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.this$0.this$0.this$0.requireActivity().finish();
    }
}
