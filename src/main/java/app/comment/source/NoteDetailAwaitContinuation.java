/*
 * Keeps the suspended state of RecipeMetaRepository.getNoteDetailAwait: the resumed result, the
 * label, and slots for the note id and a spilled value. On resume, invokeSuspend stores the result
 * and calls back into getNoteDetailAwait with this object as its continuation.
 */
package app.comment.source;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.selrolix.dalsaren.io.repositories.RecipeMetaRepository",f = "RecipeMetaRepository.kt",l = {649},m = "getNoteDetailAwait"
)
public final class NoteDetailAwaitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object spilledValue;
    public Object argNoteId;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.this$0.getNoteDetailAwait((String) null, (Continuation) this);
    }

    public NoteDetailAwaitContinuation(RecipeMetaRepository recipeMetaRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = recipeMetaRepository;
    }

    public final RecipeMetaRepository this$0;
}
