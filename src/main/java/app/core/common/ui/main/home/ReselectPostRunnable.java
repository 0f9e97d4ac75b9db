/*
 * Posts a new SelectTabEvent with the value 1 on the app bus on each run.
 */
package app.core.common.ui.main.home;

import app.core.common.ui.main.event.SelectTabEvent;
import app.core.common.util.AppBus;

public final class ReselectPostRunnable implements Runnable {
    @Override
    public final void run() {
        AppBus.get().post(new SelectTabEvent(1));
    }
}
