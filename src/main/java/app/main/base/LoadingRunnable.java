/*
 * Shows or dismisses the host's loading dialog when run. The choice is fixed at construction, so
 * an instance can be handed off as a Runnable.
 */
package app.main.base;

public final class LoadingRunnable implements Runnable {
    public final LoadingHost host;
    public final boolean show;

    @Override
    public final void run() {
        if (this.show) {
            this.host.getLoadingDialog().show();
        } else {
            this.host.getLoadingDialog().dismiss();
        }

    }

    public LoadingRunnable(LoadingHost host, boolean show) {
        this.host = host;
        this.show = show;
    }
}
