/*
 * Posts each string it is invoked with to the app event bus as a SearchKeywordEvent; one shared
 * INSTANCE serves all callers, and the generic invoke casts its argument to String first.
 */
package app.main.module.ui.search.result;

import app.main.module.ui.search.event.SearchKeywordEvent;
import app.main.module.util.AppEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanNoOpConsumer extends Lambda implements Function1 {
    public static final BooleanNoOpConsumer INSTANCE = new BooleanNoOpConsumer();

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        AppEventBus.get().post(new SearchKeywordEvent(it));
    }

    public BooleanNoOpConsumer() {
        super(1);
    }
}
