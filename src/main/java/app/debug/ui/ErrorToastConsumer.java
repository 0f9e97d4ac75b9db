/*
 * Rx error consumer that shows a short toast for ApiException failures.
 */
package app.debug.ui;

import android.widget.Toast;

import app.debug.ui.network.error.ApiException;

import com.selrolix.dalsaren.LCApp;

import io.reactivex.functions.Consumer;

public final class ErrorToastConsumer<T> implements Consumer<Throwable> {

    @Override
    public final void accept(Throwable it) {
        // Any other throwable is dropped with no toast or log, so callers that need other errors
        // reported must handle them elsewhere.
        if (it instanceof ApiException) {
            // The message is two string resources, then a comma and space, then the exception's
            // own message.
            StringBuilder sb = new StringBuilder();
            sb.append(LCApp.Companion.getAppContext().getString(com.selrolix.dalsaren.R.string.api_error_prefix));
            sb.append(LCApp.Companion.getAppContext().getString(com.selrolix.dalsaren.R.string.api_error_suffix));
            sb.append(", ");
            sb.append(((ApiException) it).getMsg());
            Toast.makeText(LCApp.Companion.getAppContext(), sb.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One shared instance, since the consumer holds no state.
     */
    public static final ErrorToastConsumer INSTANCE = new ErrorToastConsumer<Object>();
}
