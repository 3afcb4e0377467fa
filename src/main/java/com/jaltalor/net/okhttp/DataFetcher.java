package com.jaltalor.net.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Fetches a remote resource as a stream.
 */
public interface DataFetcher {

    /**
     * Requests the url with the given headers and returns the response stream.
     */
    InputStream open(Map<String, String> headers, String url) throws IOException;

    /**
     * Releases the stream and the response.
     */
    void close();
}
