package app.media.pipeline;

/**
 * Swallows every Throwable without logging, so errors reaching it leave no trace.
 */
public final class CalendarDayClickHandler<T>
        implements io.reactivex.functions.Consumer<Throwable> {
    public static final CalendarDayClickHandler INSTANCE = new CalendarDayClickHandler<>();

    @Override
    public final void accept(Throwable e) {
        // 忽略错误
    }
}
