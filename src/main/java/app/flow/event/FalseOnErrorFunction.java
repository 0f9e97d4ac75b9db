/*
 * Stateless Function whose apply casts its input to Throwable and always returns false, boxed,
 * whatever the error holds.
 */
package app.flow.event;

/** Maps any error to a false result. */
public final class FalseOnErrorFunction<T, R> implements io.reactivex.functions.Function {
   public static final FalseOnErrorFunction INSTANCE = new FalseOnErrorFunction();

   @Override
   public Object apply(Object o) {
      return test((Throwable)o);
   }

   public final boolean test(Throwable it) {
      return false;
   }
}
