/*
 * Lets Glide 3 load GlideUrl models through the app's OkHttp-based HttpStreamFetcher. For each
 * load the loader creates an OkHttpStreamFetcher whose stream is wrapped in Glide's
 * ContentLengthInputStream, tying reads to the reported length. Glide then calls loadData, and
 * later cleanup to close the fetcher. The Factory is what registers the loader with Glide.
 */
package com.jaltalor.wrapper.glide3;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.jaltalor.net.okhttp.fetcher.HttpStreamFetcher;
import com.jaltalor.net.okhttp.OkHttpDataFetcher;

import java.io.IOException;
import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // A new HttpStreamFetcher is created per load, so fetchers never share connection state.
        return new OkHttpStreamFetcher(model, OkHttpDataFetcher.create(new OkHttpDataFetcher.StreamWrapper() {
            @Override
            public InputStream wrapper(InputStream stream, long length) {
                return ContentLengthInputStream.obtain(stream, length);
            }
        }));
    }

    public static class OkHttpStreamFetcher implements DataFetcher<InputStream> {
        private final GlideUrl url;
        private HttpStreamFetcher streamFetcher;

        public OkHttpStreamFetcher(GlideUrl url, HttpStreamFetcher streamFetcher) {
            this.url = url;
            this.streamFetcher = streamFetcher;
        }

        @Override
        public InputStream loadData(Priority priority) throws IOException {
            // The GlideUrl's headers go with the request, and the string form of the URL is the
            // address fetched.
            return streamFetcher.open(url.getHeaders(), url.toStringUrl());
        }

        @Override
        public void cleanup() {
            if (streamFetcher != null) streamFetcher.close();
        }

        @Override
        public String getId() {
            // The GlideUrl cache key is the identity Glide caches this data under.
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
        }
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            // The loader holds no state, so a new instance per build is enough and teardown has
            // nothing to release.
            return new OkHttpUrlLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
