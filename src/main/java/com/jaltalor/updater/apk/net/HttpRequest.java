/*
 * Sends a GET or POST with form-encoded parameters on an AsyncTask and hands the result to a
 * Callback on the main thread. Parameters collect in a sorted map. At start, a RequestTask calls
 * the onStart hook, builds the query with buildQuery and runs it through UrlConnectionRequest on
 * the worker thread. Transport failures are folded into a Response with code 100, and a method
 * other than GET or POST is reported as code 100 as well. deliverResponse calls onResponse, then
 * sends code 200 to onSuccess and anything else to onError.
 */
package com.jaltalor.updater.apk.net;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HttpRequest implements Closeable {

    /**
     * A TreeMap keeps the names in sorted order, so the same parameters always give the same query
     * string.
     */
    protected final Map<String, String> params = new TreeMap<>();
    protected String method;

    /**
     * Set once by start and never cleared, so each HttpRequest runs at most one task.
     */
    private RequestTask task;
    private Callback callback;
    protected String url;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParam(String name, String value) {
        // Skipping nulls keeps null values out of params, which buildQuery would otherwise hand to
        // URLEncoder.
        if (value == null) {
            return;
        }
        params.put(name, value);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        if (task != null) {
            return;
        }
        task = new RequestTask(this);
        task.execute(new Void[0]);
    }

    @Override
    public void close() {
        // Cancels the running task, but the task stays set, so start after close does nothing.
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * Called from doRequest, which runs on the AsyncTask's worker thread.
     */
    protected void onStart() {
    }

    /**
     * Runs on the main thread before the callback, and also receives null when the method was
     * unsupported.
     */
    protected void onResponse(Response response) {
    }

    /**
     * Debug logging follows whether the HttpRequest tag is loggable at DEBUG; subclasses can
     * override this.
     */
    protected boolean isDebugEnabled() {
        return Log.isLoggable("HttpRequest", Log.DEBUG);
    }

    /**
     * Names are sorted and joined without encoding, and values are UTF-8 encoded when asked: a=1
     * and b=x y give a=1&b=x+y. An empty map gives an empty string.
     */
    public static String buildQuery(Map<String, String> params, boolean encodeValue) {
        if (!(params instanceof TreeMap)) {
            params = new TreeMap<>(params);
        }
        StringBuilder query = new StringBuilder();
        for (String name : params.keySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            String value = params.get(name);
            if (encodeValue) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            query.append(name).append("=").append(value);
        }
        return query.toString();
    }

    /**
     * Ignores null and prints, rather than throws, any IOException from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface Callback {

        void onSuccess(Response response);

        void onError(int code, String message);
    }

    public static class RequestTask extends AsyncTask<Void, Void, Response> {

        private final HttpRequest request;

        public RequestTask(HttpRequest request) {
            this.request = request;
        }

        protected Response doInBackground(Void... params) {
            return doRequest();
        }

        protected void onPostExecute(Response response) {
            deliverResponse(response);
        }

        /**
         * Each run builds a new UrlConnectionRequest, so headers and body never carry over between
         * requests.
         */
        protected Response doRequest() {
            Request request = new UrlConnectionRequest(this.request.isDebugEnabled());
            this.request.onStart();
            String url = this.request.url;
            String query = HttpRequest.buildQuery(this.request.params, true);
            if ("GET".equals(this.request.method)) {
                // The query is appended after a question mark even when empty, so a GET with no
                // parameters ends in a bare question mark.
                request.setUrl(url + "?" + query);
                return request.get();
            } else if ("POST".equals(this.request.method)) {
                request.setUrl(url);
                // POST sends the same encoded query as a form body instead of in the URL.
                request.setBody(query);
                request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                return request.post();
            }
            // Any other method, including an unset one, yields null, which deliverResponse reports
            // as code 100.
            return null;
        }

        protected void deliverResponse(Response response) {
            this.request.onResponse(response);
            Callback callback = this.request.callback;
            if (response == null) {
                // This path assumes a callback was set.
                callback.onError(100, "method not support!");
                return;
            }
            if (response.isSuccess()) {
                callback.onSuccess(response);
            } else {
                // Any code other than 200 goes here, including 201 or 204, with the response body
                // as the message.
                callback.onError(response.code, response.body);
            }
        }
    }

    public interface Request {

        void setUrl(String url);

        void setBody(String query);

        void addHeader(String name, String value);

        Response get();

        Response post();
    }

    public static class UrlConnectionRequest implements Request {

        private final Map<String, String> headers = new HashMap<>();
        private final boolean debug;
        private String url;
        private String body;

        public UrlConnectionRequest(boolean debug) {
            this.debug = debug;
        }

        @Override
        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void setBody(String body) {
            this.body = body;
        }

        @Override
        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        @Override
        public Response get() {
            HttpURLConnection connection = null;
            try {
                if (debug) {
                    Log.d("HttpRequest", String.format("---> GET %s", url));
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                // A 10 second connect timeout and a 5 second read timeout.
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(10000);
                if (!headers.isEmpty()) {
                    for (String name : headers.keySet()) {
                        String value = headers.get(name);
                        connection.setRequestProperty(name, value);
                    }
                }
                int code = connection.getResponseCode();
                // From 400 upwards the body is read from the error stream, and a missing stream
                // gives an empty body rather than an exception.
                InputStream is = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String response = is != null ? readString(is) : "";
                if (debug) {
                    Log.d("HttpRequest", String.format("<---[%d]   %s", code, response));
                }
                return new Response(code, response);
            } catch (Exception e) {
                if (debug) {
                    Log.d("HttpRequest", String.format("<---   %s", e.getMessage()));
                }
                return new Response(100, e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        public Response post() {
            HttpURLConnection connection = null;
            try {
                if (debug) {
                    // The debug line shows the form body as if it were a query string.
                    Log.d("HttpRequest", String.format("---> POST %s?%s", url, body));
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(10000);
                if (!headers.isEmpty()) {
                    for (String name : headers.keySet()) {
                        String value = headers.get(name);
                        connection.setRequestProperty(name, value);
                    }
                }
                // Output is only opened when there is a body, so an empty POST sends no content.
                if (body != null && !body.isEmpty()) {
                    connection.setDoOutput(true);
                    OutputStream os = connection.getOutputStream();
                    os.write(body.getBytes("utf-8"));
                    os.flush();
                    os.close();
                }
                int code = connection.getResponseCode();
                InputStream is = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String response = is != null ? readString(is) : "";
                if (debug) {
                    Log.d("HttpRequest", String.format("<---[%d]   %s", code, response));
                }
                return new Response(code, response);
            } catch (Exception e) {
                if (debug) {
                    Log.d("HttpRequest", String.format("<---   %s", e.getMessage()));
                }
                return new Response(100, e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Reads the whole stream and decodes it as UTF-8. It closes the stream even on failure and
         * rethrows read errors as RuntimeException, which get and post catch.
         */
        private String readString(InputStream is) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                while ((len = (is.read(buffer))) != -1) {
                    baos.write(buffer, 0, len);
                }
                return baos.toString("utf-8");
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                closeQuietly(baos);
                closeQuietly(is);
            }
        }
    }

    public static class Response {

        public final int code;
        public final String body;

        public Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        /**
         * Only exactly 200 counts as success.
         */
        public boolean isSuccess() {
            return code == 200;
        }

        public String getBody() {
            return body;
        }
    }
}
