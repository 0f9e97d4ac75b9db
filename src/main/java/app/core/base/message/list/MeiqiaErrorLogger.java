/*
 * Error consumer that logs a stream failure under the MEIQIA tag as its toString only; one shared
 * instance serves all callers.
 */
package app.core.base.message.list;

import io.reactivex.functions.Consumer;

import com.selrolix.dalsaren.util.LCLogger;

public final class MeiqiaErrorLogger<T> implements Consumer<Throwable> {
    public static final MeiqiaErrorLogger INSTANCE = new MeiqiaErrorLogger();

    @Override
    public final void accept(Throwable th) {
        LCLogger.Companion.log("MEIQIA", th.toString());
    }
}
