/*
 * Fetches the detail of one note each time it is subscribed. It queues getNoteDetail on the object
 * returned by RecipeMetaRepository.access, with a NoteDetailObserver that logs the outcome and
 * forwards content, errors and completion to the emitter.
 */
package app.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;

public final class NoteDetailSource<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<T> {
    public NoteDetailSource(RecipeMetaRepository recipeMetaRepository, String noteId) {
        super();
        this.this$0 = recipeMetaRepository;
        this.noteId = noteId;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        RecipeMetaRepository.access(this.this$0).getNoteDetail(noteId).enqueue(new NoteDetailObserver(this, emitter));
    }

    public final RecipeMetaRepository this$0;

    public final String noteId;
}
