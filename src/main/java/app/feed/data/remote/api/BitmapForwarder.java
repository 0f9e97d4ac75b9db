/*
 * Supplies fresh AccountEntryProvider instances through one shared, stateless Kotlin function
 * object.
 */
package app.feed.data.remote.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Zero-argument function that creates a new {@link AccountEntryProvider}. */
public final class BitmapForwarder extends Lambda<AccountEntryProvider> implements Function0<AccountEntryProvider> {
    public static final BitmapForwarder INSTANCE = new BitmapForwarder();

    @Override
    public final AccountEntryProvider invoke() {
        return new AccountEntryProvider();
    }

    public BitmapForwarder() {
        // The arity of 0 matches Function0, and invoke builds a new provider on every call rather
        // than reusing one.
        super(0);
    }
}
