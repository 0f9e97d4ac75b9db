/*
 * Plugs an OkHttp call factory into Glide so that GlideUrl models load as InputStreams. Glide gets
 * the loader through the nested Factory, and each request receives a new SubsamplingDataFetcher
 * built from the shared call factory and the URL.
 */
package com.example.app.image.loading.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

public class SubsamplingImageLoader implements ModelLoader<GlideUrl, InputStream> {
    public final Call.Factory callFactory;

    public SubsamplingImageLoader(Call.Factory factory) {
        this.callFactory = factory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl url, int i, int i2, Options options) {
        // Width, height and options are ignored, and the URL alone serves as the load key.
        return new LoadData<>(url, new SubsamplingDataFetcher(this.callFactory, url));
    }

    @Override
    public boolean handles(GlideUrl url) {
        // Accepts every URL, so this loader takes all GlideUrl models it is registered for.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final Call.Factory callFactory;

        public Factory(Call.Factory factory) {
            this.callFactory = factory;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new SubsamplingImageLoader(this.callFactory);
        }

        @Override
        public void teardown() {
        }
    }
}
