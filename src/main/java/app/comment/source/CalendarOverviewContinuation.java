/*
 * Resume record for getCalendarMonthOverviewAwait on the account repository, keeping two object
 * slots, two int slots, the label and the last result across resumes.
 */
package app.comment.source;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.selrolix.dalsaren.io.repositories.UserRepository", f = "UserRepository.kt", l = {443}, m = "getCalendarMonthOverviewAwait")
public final class CalendarOverviewContinuation extends ContinuationImpl {
  public Object L$0;
  public Object L$1;

  public int I$0;
  public int I$1;

  public int label;

  public Object result;

  public final AccountRepository this$0;

  public CalendarOverviewContinuation(AccountRepository $receiver, Continuation $completion) {
    super($completion);
    this.this$0 = $receiver;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    // Both int parameters go in as 0 and the object parameter as null, alongside this object as
    // the continuation.
    return this.this$0.getCalendarMonthOverviewAwait(0, 0, null, this);
  }
}
