/*
 * Resume record for the account repository's getAuthInfo: each resume stores the result, flags
 * label and passes this object back to getAuthInfo.
 */
package app.comment.source;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.selrolix.dalsaren.io.repositories.UserRepository", f = "UserRepository.kt", l = {345}, m = "getAuthInfo")
public final class AuthInfoContinuation extends ContinuationImpl {
  public Object L$0;

  public int label;

  public Object result;

  public final AccountRepository this$0;

  public AuthInfoContinuation(AccountRepository $receiver, Continuation $completion) {
    super($completion);
    this.this$0 = $receiver;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Only the sign bit is set, so a label of 1 keeps its low bits as 1.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.getAuthInfo(this);
  }
}
