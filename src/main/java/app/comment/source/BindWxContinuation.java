/*
 * Resume record for the account repository's bindWx: it keeps two object slots, the label and the
 * last result, and each resume re-enters bindWx with this object.
 */
package app.comment.source;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.selrolix.dalsaren.io.repositories.UserRepository", f = "UserRepository.kt", l = {353}, m = "bindWx")
public final class BindWxContinuation extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public int label;

  public Object result;

  public final AccountRepository this$0;

  public BindWxContinuation(AccountRepository $receiver, Continuation $completion) {
    super($completion);
    this.this$0 = $receiver;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    // bindWx's own argument is passed as null here.
    return this.this$0.bindWx(null, this);
  }
}
