/*
 * Holds the suspended state of UserRepository.unbindWx so the coroutine can re-enter that function
 * when its awaited call resumes.
 */
package app.comment.source;

import com.selrolix.dalsaren.io.repositories.UserRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.selrolix.dalsaren.io.repositories.UserRepository", f = "UserRepository.kt", l = {367}, m = "unbindWx")
public final class WxUnbindContinuation extends ContinuationImpl {

    public Object argument;
    public int label;
    public Object result;
    public final UserRepository repository;

    public WxUnbindContinuation(UserRepository repository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        // ContinuationImpl runs invokeSuspend on resumption. The delivered value is kept in
        // result, and the sign bit of label is set while its lower bits stay intact. unbindWx is
        // then called again with this same object, whose fields carry its state across the
        // suspension.
        this.label |= Integer.MIN_VALUE;
        return this.repository.unbindWx(this);
    }
}
