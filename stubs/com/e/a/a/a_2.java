/*
 * Stand-in for the asynchronous HTTP client that the activities call under this short name,
 * written on java.net.HttpURLConnection. Each request runs on a background thread; its callbacks
 * run on the main Looper, since they touch views.
 */
package com.e.a.a;

import android.os.Handler;
import android.os.Looper;

import b.a.a.a.e_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class a_2 {
    private int maxRetries = 0;
    private int timeoutMs = 10000;
    private b.a.a.a.e.d.h socketFactory;
    private String userAgent;
    private final Map<String, String> requestHeaders = new LinkedHashMap<>();
    private boolean followRedirects = true;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** How often a request is tried again after an I/O error, and each try's timeout. */
    public void a(int retries, int timeoutMs) {
        this.maxRetries = retries;
        this.timeoutMs = timeoutMs;
    }

    /** Connect and read timeout of each try. */
    public void a(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** TLS socket factory used for https URLs. */
    public void a(b.a.a.a.e.d.h socketFactory) {
        this.socketFactory = socketFactory;
    }

    public void a(String userAgent) {
        this.userAgent = userAgent;
    }

    /** Adds a header to every request. */
    public void a(String name, String value) {
        requestHeaders.put(name, value);
    }

    public void a(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    /** GETs url in the background and reports to handler on the main Looper. */
    public void a(final String url, final c handler) {
        new Thread(new Runnable() {
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        fetch(url.replace(" ", "%20"), handler);
                        break;
                    } catch (final IOException ex) {
                        if (attempt >= maxRetries) {
                            post(new Runnable() {
                                public void run() {
                                    handler.a(0, null, null, ex);
                                }
                            });
                            break;
                        }
                        final int retryNo = attempt + 1;
                        post(new Runnable() {
                            public void run() {
                                handler.a(retryNo);
                            }
                        });
                    }
                }
                post(new Runnable() {
                    public void run() {
                        handler.a();
                    }
                });
            }
        }).start();
    }

    private void fetch(String url, final c handler) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection instanceof HttpsURLConnection && socketFactory != null) {
                socketFactory.applyTo((HttpsURLConnection) connection);
            }
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setInstanceFollowRedirects(followRedirects);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }

            final int status = connection.getResponseCode();
            final e_2[] headers = responseHeaders(connection);
            final long total = connection.getContentLengthLong();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        final long written = out.size();
                        post(new Runnable() {
                            public void run() {
                                handler.a(written, total);
                            }
                        });
                    }
                } finally {
                    in.close();
                }
            }
            final byte[] body = out.toByteArray();
            post(new Runnable() {
                public void run() {
                    if (status >= 400) {
                        handler.a(status, headers, body, new IOException("HTTP status " + status));
                    } else {
                        handler.a(status, headers, body);
                    }
                }
            });
        } finally {
            connection.disconnect();
        }
    }

    private static e_2[] responseHeaders(HttpURLConnection connection) {
        List<e_2> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() == null) {
                continue;
            }
            for (String value : field.getValue()) {
                headers.add(new e_2(field.getKey(), value));
            }
        }
        return headers.toArray(new e_2[0]);
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }
}
