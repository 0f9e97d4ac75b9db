/*
 * Runnable that turns off event handling on the controller by swapping in a DisabledEventsStrategy
 * and then calling disable on the strategy it replaced, logging any failure instead of rethrowing
 * it.
 */
package analytics.answers.events;

public class DisableEventsRunnable implements Runnable {

    public final EventsController controller;

    public DisableEventsRunnable(EventsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            CalendarDayClickHandler previousStrategy = controller.strategy;
            // The new strategy is assigned before disable runs, so if disable throws, the
            // controller still ends up holding the disabled strategy and the exception is only
            // logged.
            controller.strategy = new DisabledEventsStrategy();
            previousStrategy.disable();
        } catch (Exception e) {
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.getLogger().e("Answers", "Failed to disable events", e);
        }
    }
}
