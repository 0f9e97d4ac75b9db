/*
 * Supplies one shared zero-argument callback that does nothing and returns Unit; FeedViewBuilder
 * uses it as the item click handler.
 */
package app.base.search.category.feeds.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE;

    public final void doNothing() {
    }


    static {
        INSTANCE = new NoOpAction();
    }

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
