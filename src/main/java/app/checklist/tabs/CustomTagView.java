/*
 * Posts each received count to the shared EventDispatcher as a LibEvent with code 262147, using
 * post rather than send.
 */
package app.checklist.tabs;

import app.event.EventDispatcher;
import app.event.LibEvent;
import io.reactivex.functions.Consumer;

public final class CustomTagView<T> implements Consumer<Integer> {
    public static final CustomTagView INSTANCE = new CustomTagView();

    @Override
    public final void accept(Integer count) {
        EventDispatcher.Companion.get().post(new LibEvent(262147, count.intValue()));
    }
}
