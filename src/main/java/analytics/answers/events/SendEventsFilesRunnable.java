/*
 * Runnable that tells the controller's current strategy to send its events files, catching and
 * logging any exception so that it never propagates to the caller of run.
 */
package analytics.answers.events;

public class SendEventsFilesRunnable implements Runnable {

    public final EventsController controller;

    public SendEventsFilesRunnable(EventsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // The strategy field is read when run executes, not when the runnable is created.
            controller.strategy.sendEventsFiles();
        } catch (Exception e) {
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.getLogger().e("Answers", "Failed to send events files", e);
        }
    }
}
