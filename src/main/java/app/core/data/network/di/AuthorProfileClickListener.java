/*
 * Supplies the pieces of an OkHttp network stack: an account entry provider, a network config, a
 * request processor, an interceptor array, a cache and the client. They chain as config into
 * provideApiClient, its processor into provideInterceptors, then that array with the result of
 * initialize into buildHttpClient. Since initialize returns null, such a client has no HTTP cache.
 */
package app.core.data.network.di;

import android.app.Application;
import app.core.data.network.api.NetworkConfig;
import app.core.data.network.api.RequestProcessor;
import app.core.data.network.api.WebViewSettings;
import app.network.params.DeviceInfo;
import app.core.data.network.api.interceptor.PairHandler;
import app.network.params.RequestSigner;
import app.shared.account.AccountEntryProvider;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AuthorProfileClickListener implements NetworkModule {

    public final AccountEntryProvider createAccountEntryProvider() {
        return new AccountEntryProvider();
    }

    public final NetworkConfig configure(NetworkConfig config) {
        return config;
    }

    public OkHttpClient buildHttpClient(Interceptor[] interceptors, Cache builder) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Interceptors are added in array order, which is the order OkHttp runs them on each
        // request; a null array throws NullPointerException here.
        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        if (builder != null) clientBuilder.cache(builder);
        return clientBuilder.build();
    }

    public RequestProcessor provideApiClient(NetworkConfig config) {
        return new RequestProcessor(config);
    }

    public Interceptor[] provideInterceptors(RequestProcessor processor) {
        // The order is PairHandler, DeviceInfo, then RequestSigner, which gets the user agent read
        // at the moment this is called.
        return new Interceptor[]{new PairHandler(processor), new DeviceInfo(), new RequestSigner(WebViewSettings.INSTANCE.getUserAgentString())};
    }

    public Cache initialize(Application app) {
        return null; // no HTTP cache is used
    }
}
