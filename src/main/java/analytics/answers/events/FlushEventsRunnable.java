/*
 * Runnable that asks whichever strategy the controller holds when it runs to flush its events,
 * logging any exception instead of letting it escape.
 */
package analytics.answers.events;

public class FlushEventsRunnable implements Runnable {

    public final EventsController controller;

    public FlushEventsRunnable(EventsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // The strategy is read at run time rather than at construction, so a flush queued
            // before an enable or disable uses whatever strategy is current when it executes.
            controller.strategy.flushEvents();
        } catch (Exception e) {
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.getLogger().e("Answers", "Failed to flush events", e);
        }
    }
}
