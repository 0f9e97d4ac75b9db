/*
 * Holds the suspended state of UserRepository.getCalendarYearOverviewAwait: the value it is
 * resumed with, a state label and two saved values. When the coroutine runtime resumes it,
 * invokeSuspend stores the result, sets the label's top bit and calls that method again with this
 * object, so execution continues from the recorded label.
 */
package app.comment.source;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.selrolix.dalsaren.io.repositories.UserRepository", f = "UserRepository.kt", l = 420, m = "getCalendarYearOverviewAwait")
public final class CalendarYearOverviewContinuation
  extends ContinuationImpl
{
  public Object result;
  public int label;
  public Object savedFirst;
  public Object savedSecond;
  public final UserRepository userRepository;
  
  public CalendarYearOverviewContinuation(UserRepository paramUserRepository, Continuation continuation)
  {
    super(continuation);
    this.userRepository = paramUserRepository;
  }
  
  @Override
  public final Object invokeSuspend(Object result)
  {
    this.result = result;
    // Flags the continuation as resumed so the suspend function continues from its saved state
    this.label |= 0x80000000;
    return userRepository.getCalendarYearOverviewAwait(null, this);
  }
}
