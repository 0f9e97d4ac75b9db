package app.settings;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;
import model.EmptyResult;

/**
 * Logout success handler: discards the EmptyResult and calls onFinish, matching
 * LogoutErrorConsumer.
 */
public final class BooleanNoOpConsumer<T> implements Consumer<EmptyResult> {
    public final Function0 onFinish;

    @Override // io.reactivex.functions.Consumer
    public final void accept(EmptyResult e) {
        this.onFinish.invoke();
    }

    public BooleanNoOpConsumer(Function0 onFinish) {
        this.onFinish = onFinish;
    }
}
