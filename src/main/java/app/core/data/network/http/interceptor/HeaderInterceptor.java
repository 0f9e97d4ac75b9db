/*
 * Rebuilds each request from the chain with three headers set, then continues the chain with the
 * rebuilt request, so later interceptors and the network see them.
 */
package app.core.data.network.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.core.data.device.info.DeviceInfo;

// Adds the user agent and the device identifiers to every outgoing request.
public final class HeaderInterceptor implements Interceptor {

    public final String userAgent;

    public HeaderInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request.Builder builder = chain.request()
                .newBuilder();
        // header() replaces any existing value of the same name rather than appending a duplicate.
        builder.header("User-Agent", userAgent);
        builder.header("X-XCF-PDID", DeviceInfo.INSTANCE.getDeviceId());
        builder.header("X-XCF-PSID", DeviceInfo.INSTANCE.getUuid());
        return chain.proceed(builder.build());
    }
}
