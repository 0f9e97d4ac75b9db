/*
 * Hands each logging-interceptor message to OkHttp's platform logger, passing no throwable.
 */
package app.core.data.network.http.interceptor;

import okhttp3.internal.platform.Platform;

public final class ApiLogger implements LoggingInterceptor.Logger {
    @Override
    public void log(String s) {
        // 4 is the platform's INFO level.
        Platform.get()
                .log(4, s, null);
    }
}
