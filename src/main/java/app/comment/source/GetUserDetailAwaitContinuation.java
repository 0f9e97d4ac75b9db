/*
 * Holds what AccountRepository.getUserDetailAwait needs in order to resume: the owning repository,
 * a resume label, the value delivered on resumption and two slots, L$0 and L$1, for that method to
 * fill. When resumed, invokeSuspend records the result and calls back into getUserDetailAwait with
 * this object as the continuation.
 */
package app.comment.source;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspend state of AccountRepository.getUserDetailAwait
@DebugMetadata(
        c = "com.selrolix.dalsaren.io.repositories.UserRepository",
        f = "UserRepository.kt",
        l = {210},
        m = "getUserDetailAwait"
)
public final class GetUserDetailAwaitContinuation extends ContinuationImpl {
    
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final AccountRepository this$0;

    // Passes the caller's continuation to ContinuationImpl so that the final result can be handed
    // back to it.
    public GetUserDetailAwaitContinuation(AccountRepository this$0, Continuation<Object> continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so getUserDetailAwait can tell it is being resumed with this
        // object rather than called afresh; the OR leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getUserDetailAwait(null, this);
    }
}
