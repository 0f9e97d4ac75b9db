/*
 * Runnable that builds an EnabledEventsStrategy from the controller's collaborators and installs
 * it as the controller's current strategy. It reads metadata, obtains an action and registers the
 * controller with it, then passes all of these into the new strategy. A failure at any step is
 * logged and leaves the previous strategy in place.
 */
package analytics.answers.events;

public class EnableEventsRunnable implements Runnable {

    public final EventsController controller;

    public EnableEventsRunnable(EventsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            ArticleItem metadata = EventsController.getMetadataProvider(controller).getMetadata();
            AnonymousParamCheckAction apiKeyPackageResolver = EventsController.getActionProvider(controller).provideAction();
            // Registration happens before the strategy is constructed; if register throws, the
            // assignment below never runs.
            apiKeyPackageResolver.register(controller);
            // The same action object that was just registered is handed to the strategy.
            controller.strategy = new EnabledEventsStrategy(EventsController.getKit(controller),
                    EventsController.getContext(controller),
                    controller.executor, apiKeyPackageResolver,
                    EventsController.getRequestFactory(controller), metadata,
                    EventsController.getAdapter(controller));
        } catch (Exception e) {
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.getLogger().e("Answers", "Failed to enable events", e);
        }
    }
}
