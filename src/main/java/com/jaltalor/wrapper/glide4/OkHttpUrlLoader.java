/*
 * Connects Glide's URL model to a network stream fetcher so every GlideUrl is loaded as an
 * InputStream. For each request, buildLoadData pairs the model, which serves as the cache key,
 * with a new OkHttpStreamFetcher. That fetcher wraps a fetcher from the networking layer whose
 * stream is wrapped again with its content length. Glide then calls loadData, which opens the URL
 * with its headers and reports either the stream or the IOException through the callback. After
 * that Glide calls cleanup, which closes the underlying fetcher.
 */
package com.jaltalor.wrapper.glide4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.jaltalor.net.okhttp.OkHttpDataFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads {@link GlideUrl} models as input streams through the network stream fetcher.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // A fresh fetcher is built for each request, so no stream state is shared between loads.
        return new LoadData<>(model, new OkHttpStreamFetcher(model,
                OkHttpDataFetcher.create(new OkHttpDataFetcher.StreamWrapper() {
                    @Override
                    public InputStream wrapper(InputStream inputStream, long contentLength) {
                        // Wrapping the raw stream with its declared length lets Glide see the
                        // expected size and check the bytes actually read against it.
                        return ContentLengthInputStream.obtain(inputStream, contentLength);
                    }
                })));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Every GlideUrl is accepted, so this loader takes all URL models it is registered for.
        return true;
    }

    public static class OkHttpStreamFetcher implements DataFetcher<InputStream> {
        private final GlideUrl url;
        private com.jaltalor.net.okhttp.DataFetcher streamFetcher;

        public OkHttpStreamFetcher(GlideUrl url, com.jaltalor.net.okhttp.DataFetcher streamFetcher) {
            this.url = url;
            this.streamFetcher = streamFetcher;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                // open runs on the calling thread and receives both the request headers and the
                // URL string. The callback gets the stream directly.
                callback.onDataReady(streamFetcher.open(url.getHeaders(), url.toStringUrl()));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed open reaches Glide as a load failure, so the request's error handling
                // runs instead of waiting.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (streamFetcher != null) {
                // Closing the underlying fetcher releases its stream and connection after Glide
                // has finished with the data.
                streamFetcher.close();
            }
        }

        @Override
        public void cancel() {
            // no-op
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reporting REMOTE tells Glide the data came over the network, which its disk cache
            // strategy uses to decide whether to keep the source data.
            return DataSource.REMOTE;
        }
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            return new OkHttpUrlLoader();
        }

        @Override
        public void teardown() {
            // no-op
        }

    }
}
