/*
 * Acts as an RxJava subscribe source that, on each subscription, reads event types 1 to 4 from the
 * app component and inserts each into the matching counter of the owning CountManager.
 */
package app.flow.event;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.flow.event.AppComponent;

public final class DelayedCountSource<T> implements ObservableOnSubscribe<Integer> {
    /**
     * The manager whose four counters are filled; it is reached only through CountManager's static
     * accessors.
     */
    public final CountManager owner;

    public DelayedCountSource(CountManager b) {
        owner = b;
    }

    // Pushes the current value of each of the four counter types; nothing is emitted.
    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        // The four inserts run in order 1 to 4, and each looks up the app component again.
        CountManager.getFirstCounter(owner).insertCount(AppComponent.Companion.get().getEventType(1));
        CountManager.getSecondCounter(owner).insertCount(AppComponent.Companion.get().getEventType(2));
        CountManager.getThirdCounter(owner).insertCount(AppComponent.Companion.get().getEventType(3));
        CountManager.getFourthCounter(owner).insertCount(AppComponent.Companion.get().getEventType(4));
    }
}
