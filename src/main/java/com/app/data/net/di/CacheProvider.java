/*
 * Builds an OkHttpClient backed by a disk cache in the app's cache directory. It adds each
 * interceptor supplied by the owning ApiClient, then adds either the online or the offline cache
 * interceptor, depending on whether the network is connected when invoke runs.
 */
package com.app.data.net.di;

import com.app.data.NetworkUtils;
import com.selrolix.dalsaren.LCApp;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class CacheProvider extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
   public final ApiClient this$0;

   public CacheProvider(ApiClient apiClient) {
      super(0);
      this.this$0 = apiClient;
   }

   @Override
   public final OkHttpClient invoke() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      File cacheDir = LCApp.Companion.getAppContext().getCacheDir();
      // 80 MiB HTTP cache
      builder.cache(new Cache(cacheDir, 83886080L));
      Interceptor[] interceptors = this.this$0.getInterceptors();
      int count = interceptors.length;

      for(int i = 0; i < count; ++i) {
         Interceptor interceptor = interceptors[i];
         builder.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(interceptor);
      }

      OkHttpClient client;
      // Connectivity is checked once per invoke, so the returned client keeps the chosen cache
      // interceptor even if connectivity changes later.
      if (NetworkUtils.isConnected()) {
         CacheInterceptors.addOnlineCacheInterceptor(builder);
         client = builder.build();
      } else {
         CacheInterceptors.addOfflineCacheInterceptor(builder);
         client = builder.build();
      }
      return client;
   }
}
