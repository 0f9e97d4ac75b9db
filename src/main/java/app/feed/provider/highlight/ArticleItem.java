/*
 * Shared singleton consumer of stream events whose accept method drops each event without acting
 * on it.
 */
package app.feed.provider.highlight;

import event.StreamEvent;
import io.reactivex.functions.Consumer;

public final class ArticleItem<T> implements Consumer<StreamEvent> {
    public static final ArticleItem INSTANCE = new ArticleItem();

    @Override
    public final void accept(StreamEvent event) {
    }
}
