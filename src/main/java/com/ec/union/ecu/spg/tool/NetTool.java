/*
 * Each post runs its request on a new thread and posts the result back through a main-looper
 * Handler. doPost writes the body as UTF-8 and treats any status other than 200 as an error. It
 * returns the reply text read by readText and always disconnects. Any exception along the way
 * becomes an error string, so the callback gets exactly one of onSuccess or onFailure, on the main
 * thread.
 */
package com.ec.union.ecu.spg.tool;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * HTTP POST on a background thread; the answer (body of a 200 reply, or an error text) is handed
 * to the callback on the main thread.
 */
public class NetTool {
    /**
     * Applied to connect and to read separately, so a call can take up to about 30 s.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * No pooling and no cancel. A null callback still runs the request and only drops the answer.
     */
    public static void post(final String url, final String data, final ArrayList<Header> headers, final PostCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    body = doPost(url, data, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error text is a fixed prefix plus the exception message. A 404, for
                    // example, gives the prefix followed by "HTTP 404", and an exception without a
                    // message adds "null".
                    error = "网络请求失败。" + e.getMessage();
                }
                final String result = body;
                final String errMsg = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        // Success is chosen by the absence of an error, not by a non-null body.
                        if (errMsg == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }
                });
            }
        }).start();
    }

    private static String doPost(String url, String data, ArrayList<Header> headers) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            if (headers != null) {
                for (Header header : headers) {
                    conn.setRequestProperty(header.name, header.value);
                }
            }
            OutputStream out = conn.getOutputStream();
            // A null data sends an empty body instead of failing.
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = conn.getResponseCode();
            // Every other status counts as a failure, including other 2xx codes: a 204 becomes the
            // exception "HTTP 204".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            return readText(conn.getInputStream());
        } finally {
            // Runs after readText has returned or thrown, so the body is fully read before
            // disconnecting.
            conn.disconnect();
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readText(InputStream in) throws IOException {
        // The stream is closed in finally even when a read throws.
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Headers are set in list order; setRequestProperty replaces an earlier value of the same
     * name, so the last duplicate wins.
     */
    public static class Header {
        final String name;
        final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public interface PostCallback {
        void onSuccess(String response);

        void onFailure(String errMsg);
    }
}
