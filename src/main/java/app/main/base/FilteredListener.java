/*
 * Keeps a wrapped Listener and hands an ErrorHandler to the BaseListener base class. Its onError
 * returns false for every error code and message.
 */
package app.main.base;

import app.net.callback.BaseListener;
import app.net.callback.ErrorHandler;
import app.net.callback.Listener;

public final class FilteredListener extends BaseListener {
    public final Listener listener;

    @Override
    public boolean onError(int errorCode, String message) {
        return false;
    }

    public FilteredListener(Listener listener, ErrorHandler handler) {
        super(handler);
        this.listener = listener;
    }
}
