package app.flow.event;

public final class DateHeaderItem<T> implements io.reactivex.functions.Consumer<Throwable> {
   public static final DateHeaderItem INSTANCE = new DateHeaderItem();

   @Override
   public final void accept(Throwable error) {
      // A null error is skipped; otherwise its stack trace is printed.
      if (error != null) {
         error.printStackTrace();
      }

   }
}
