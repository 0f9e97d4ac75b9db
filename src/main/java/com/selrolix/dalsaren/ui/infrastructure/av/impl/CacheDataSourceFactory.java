/*
 * Builds ExoPlayer data sources that read media through one disk cache shared by every instance of
 * the factory. The constructor prepares an HTTP-backed upstream factory with a bandwidth meter,
 * and creates the process-wide SimpleCache in the app cache's media folder if none exists yet.
 * Each createDataSource call then combines that cache with a fresh upstream source, a file reader
 * and a cache writer.
 */
package com.selrolix.dalsaren.ui.infrastructure.av.impl;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.selrolix.dalsaren.io.core.UAGen;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {

    /**
     * Created by whichever constructor call runs first and reused afterwards, so maxCacheSize
     * given to later instances has no effect.
     */
    public static SimpleCache SHARED_CACHE;

    /**
     * Passed to CacheDataSink as the largest size of one cache file; longer streams are written as
     * several files of at most this size.
     */
    public final long maxFileSize;
    public final DefaultDataSourceFactory defaultDatasourceFactory;

    public CacheDataSourceFactory(
            Context context,
            long maxCacheSize,
            long maxFileSize) {
        this.maxFileSize = maxFileSize;

        String userAgent = UAGen.Companion.getUserAgent();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        defaultDatasourceFactory = new DefaultDataSourceFactory(
                context,
                bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent,bandwidthMeter)
        );

        if(SHARED_CACHE == null){
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
            SHARED_CACHE = new SimpleCache(new File(context.getCacheDir(),"media"), evictor);
        }
    }

    @Override
    public DataSource createDataSource() {

        // FLAG_BLOCK_ON_CACHE makes a read wait while another reader holds the same cache span,
        // and FLAG_IGNORE_CACHE_ON_ERROR switches to the upstream source when the cache fails; the
        // final null means no event listener.
        return new CacheDataSource(
                SHARED_CACHE,
                defaultDatasourceFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(
                        SHARED_CACHE,
                        maxFileSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null
        );
    }
}
