/*
 * Runnable that holds a settings object and a token, then hands both to the controller's current
 * strategy through setAnalyticsSettingsData when it runs. An exception thrown by that call is
 * logged under the Answers tag and not rethrown.
 */
package analytics.answers.events;

public class SetAnalyticsSettingsRunnable implements Runnable {

    public final EventsController controller;
    /**
     * Captured at construction and passed unchanged to the strategy.
     */
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 settings;
    /**
     * Passed alongside settings in the same call.
     */
    public final String token;

    public SetAnalyticsSettingsRunnable(EventsController controller, Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 settings, String token) {
        this.controller = controller;
        this.settings = settings;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            // Whichever strategy is current at run time receives the data, so the result depends
            // on whether an enable or disable runnable ran earlier.
            controller.strategy.setAnalyticsSettingsData(settings, token);
        } catch (Exception e) {
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.getLogger().e("Answers", "Failed to set analytics settings data", e);
        }
    }
}
