package app.core.base.message.list;

import io.reactivex.functions.Consumer;

import app.core.base.util.ErrorLog;

public final class ActionButtonFactory<T> implements Consumer<Throwable> {
    public static final ActionButtonFactory INSTANCE = new ActionButtonFactory();

    @Override
    public final void accept(Throwable th) {
        ErrorLog.Companion.log("MEIQIA", th.toString());
    }
}
