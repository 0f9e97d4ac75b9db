/*
 * Static helpers that hand RemoteImageRepository its client, server configuration and request
 * parameter processor through its setters; the private constructor leaves only these static calls.
 */
package com.selrolix.dalsaren.io.engine;

import com.selrolix.dalsaren.io.core.RequestParamsProcessor;
import com.selrolix.dalsaren.io.core.ServerConfiguration;
import okhttp3.OkHttpClient;

/**
 * Sets RemoteImageRepository's injected fields (what Dagger generates for its @Inject fields).
 */
public final class RemoteImageRepository_MembersInjector {
  private RemoteImageRepository_MembersInjector() {}

  public static void injectClient(RemoteImageRepository instance, OkHttpClient client) {
    instance.setClient(client);
  }

  public static void injectConfiguration(
      RemoteImageRepository instance, ServerConfiguration configuration) {
    // The configuration goes in through setServerConfig, so the injected name differs from the
    // setter's.
    instance.setServerConfig(configuration);
  }

  public static void injectRequestParamsProcessor(
      RemoteImageRepository instance, RequestParamsProcessor processor) {
    instance.setReqParamProcessor(processor);
  }
}
