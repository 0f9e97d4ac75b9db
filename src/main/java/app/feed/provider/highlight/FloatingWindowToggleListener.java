/*
 * Shared singleton consumer of Throwable values; accept is empty, so any error handed to it is
 * dropped.
 */
package app.feed.provider.highlight;

import io.reactivex.functions.Consumer;

public final class FloatingWindowToggleListener<T> implements Consumer<Throwable> {
    public static final FloatingWindowToggleListener INSTANCE = new FloatingWindowToggleListener();

    @Override
    public final void accept(Throwable th) {
    }
}
