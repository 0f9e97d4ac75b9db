/*
 * Logout error handler: ignores the Throwable and calls onFinish, as the success handler does.
 */
package app.settings;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;

public final class LogoutErrorConsumer<T> implements Consumer<Throwable> {
    public final Function0 onFinish;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable e) {
        this.onFinish.invoke();
    }

    public LogoutErrorConsumer(Function0 onFinish) {
        this.onFinish = onFinish;
    }
}
