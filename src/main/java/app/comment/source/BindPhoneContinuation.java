/*
 * Resume record for the account repository's bindPhone, keeping four object slots, a boolean, the
 * label and the last result between resumes; each resume flags label and re-enters bindPhone with
 * this object.
 */
package app.comment.source;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.selrolix.dalsaren.io.repositories.UserRepository", f = "UserRepository.kt", l = {383, 385}, m = "bindPhone")
public final class BindPhoneContinuation extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public Object L$2;

  public Object L$3;

  public boolean Z$0;

  public int label;

  public Object result;

  public final AccountRepository this$0;

  public BindPhoneContinuation(AccountRepository $receiver, Continuation $completion) {
    super($completion);
    this.this$0 = $receiver;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    // Passes null for the three object parameters and false for the boolean, with this object as
    // the continuation.
    return this.this$0.bindPhone(null, null, null, false, this);
  }
}
