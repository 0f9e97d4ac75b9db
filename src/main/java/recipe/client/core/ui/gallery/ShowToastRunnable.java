/*
 * Wraps a message so that showing it as a toast through the ToastHelper singleton is deferred to
 * whoever runs this Runnable.
 */
package recipe.client.core.ui.gallery;

import app.analytics.event.ToastHelper;

public final class ShowToastRunnable implements Runnable {
    public final String message;

    public ShowToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        ToastHelper.INSTANCE.showToast(message);
    }
}
