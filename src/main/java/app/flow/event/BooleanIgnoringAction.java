package app.flow.event;

import io.reactivex.functions.Consumer;

public final class BooleanIgnoringAction<T> implements Consumer<Throwable> {
    public static final BooleanIgnoringAction INSTANCE;
    static {
        INSTANCE = new BooleanIgnoringAction();
    }

    public BooleanIgnoringAction() {}

    /**
     * Errors are dropped without action; the shared INSTANCE holds no state.
     */
    @Override
    public void accept(final Throwable throwable) {}
}
