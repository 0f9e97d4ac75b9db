package com.selrolix.dalsaren.io.engine.glide;

import okhttp3.OkHttpClient;

/**
 * Sets OkHttpLibraryGlideModule's injected client (what Dagger generates for its @Inject field).
 */
public final class OkHttpLibraryGlideModule_MembersInjector {
  private OkHttpLibraryGlideModule_MembersInjector() {}

  public static void injectOkHttpClient(
      OkHttpLibraryGlideModule instance, OkHttpClient okHttpClient) {
    instance.setOkHttpClient(okHttpClient);
  }
}
