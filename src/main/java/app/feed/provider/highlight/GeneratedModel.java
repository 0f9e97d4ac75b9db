/*
 * Singleton consumer of stream events whose accept method has no body, so each delivered event is
 * ignored.
 */
package app.feed.provider.highlight;

import event.StreamEvent;
import io.reactivex.functions.Consumer;

public final class GeneratedModel<T> implements Consumer<StreamEvent> {
    public static final GeneratedModel INSTANCE = new GeneratedModel();

    @Override
    public final void accept(StreamEvent event) {
    }
}
