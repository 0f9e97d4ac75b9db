package com.selrolix.dalsaren.io.engine;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Sets XCFApiRepository's injected fields (what Dagger generates for its @Inject fields).
 */
public final class XCFApiRepository_MembersInjector {
  private XCFApiRepository_MembersInjector() {}

  public static void injectRetrofit(XCFApiRepository instance, Retrofit retrofit) {
    instance.setRetrofit(retrofit);
  }

  public static void injectClient(XCFApiRepository instance, OkHttpClient okHttpClient) {
    instance.setOkHttpClient(okHttpClient);
  }
}
