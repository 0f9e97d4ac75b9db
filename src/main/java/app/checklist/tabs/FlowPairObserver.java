/*
 * Shared stateless error consumer that writes each throwable's toString to DateHeaderItem's debug
 * logger.
 */
package app.checklist.tabs;

import io.reactivex.functions.Consumer;

public final class FlowPairObserver<T> implements Consumer<Throwable> {
    public static final FlowPairObserver INSTANCE = new FlowPairObserver();

    @Override
    public final void accept(Throwable e) {
        DateHeaderItem.logger.debug(e.toString());
    }
}
