/*
 * Singleton consumer of stream events; accept has an empty body, so every event it receives is
 * dropped.
 */
package app.feed.provider.highlight;

import event.StreamEvent;
import io.reactivex.functions.Consumer;

public final class ClearHistoryAction<T> implements Consumer<StreamEvent> {
    public static final ClearHistoryAction INSTANCE = new ClearHistoryAction();

    @Override
    public final void accept(StreamEvent event) {
    }
}
