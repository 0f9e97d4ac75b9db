/*
 * Requests the note count for one recipe each time it is subscribed. It queues the getNoteCount
 * call on the object returned by RecipeMetaRepository.access, with a CallbackObserver2 that is
 * given this source and the emitter to report the result.
 */
package app.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;

public final class NoteCountSource<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<T> {
    public NoteCountSource(RecipeMetaRepository recipeMetaRepository, String recipeId) {
        super();
        this.this$0 = recipeMetaRepository;
        this.recipeId = recipeId;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        RecipeMetaRepository.access(this.this$0).getNoteCount(recipeId).enqueue(new CallbackObserver2(this, emitter));
    }

    public final RecipeMetaRepository this$0;

    public final String recipeId;
}
