/*
 * Runnable that passes one event builder to the controller's current strategy and optionally
 * flushes straight afterwards, logging any failure.
 */
package analytics.answers.events;

public class ProcessEventRunnable implements Runnable {

    public final EventsController controller;
    public final DeleteCommentHandler.Settings eventBuilder;
    /**
     * When true, run flushes the strategy right after processing this event.
     */
    public final boolean flushImmediately;

    public ProcessEventRunnable(EventsController controller, DeleteCommentHandler.Settings eventBuilder, boolean flushImmediately) {
        this.controller = controller;
        this.eventBuilder = eventBuilder;
        this.flushImmediately = flushImmediately;
    }

    @Override
    public void run() {
        try {
            controller.strategy.processEvent(eventBuilder);
            // The flush is reached only if processEvent returns normally; an exception from
            // processEvent skips it and goes to the log.
            if (flushImmediately) {
                controller.strategy.flushEvents();
            }
        } catch (Exception e) {
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.getLogger().e("Answers", "Failed to process event", e);
        }
    }
}
