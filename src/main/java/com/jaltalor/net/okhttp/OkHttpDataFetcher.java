/*
 * Downloads a URL with OkHttp and hands back the response body as a stream, first passed through a
 * caller-supplied StreamWrapper that also receives the declared content length. open issues a
 * blocking call and keeps the body and wrapped stream in fields so that close can release both.
 * create builds a fetcher around one lazily made client that all fetchers share.
 */
package com.jaltalor.net.okhttp;

import com.jaltalor.http.InsecureClientFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDataFetcher implements DataFetcher {

    private final OkHttpClient client;
    private final StreamWrapper wrapperFactory;
    private ResponseBody responseBody;
    private InputStream stream;

    OkHttpDataFetcher(OkHttpClient client, StreamWrapper wrapperFactory) {
        this.client = client;
        this.wrapperFactory = wrapperFactory;
    }

    @Override
    public InputStream open(Map<String, String> headers, String url) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        // headers must be non-null; pass an empty map to send no extra headers.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        Response response = client.newCall(request).execute();
        // Kept before the status check so that close still releases the body when open throws for
        // an unsuccessful code, e.g. a 404 response.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }
        // OkHttp reports -1 when the length is unknown, and that value reaches the wrapper as is.
        long contentLength = responseBody.contentLength();
        InputStream stream = responseBody.byteStream();
        this.stream = wrapperFactory.wrapper(stream, contentLength);
        return this.stream;
    }

    @Override
    public void close() {
        if (stream != null) {
            try {
                // The wrapped stream is closed before the body; a failure here is swallowed so the
                // body is still closed.
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    private static OkHttpClient sharedClient;

    public static OkHttpDataFetcher create(StreamWrapper wrapperFactory) {
        if (sharedClient == null) {
            // Built on the first create call and reused afterwards, so every fetcher shares one
            // client and its connection pool.
            sharedClient = new InsecureClientFactory().buildClient();
        }
        return new OkHttpDataFetcher(sharedClient, wrapperFactory);
    }

    public interface StreamWrapper {
        InputStream wrapper(InputStream originStream, long originStreamLen);
    }
}
