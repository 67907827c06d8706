/*
 * Sends one form-encoded POST per builder on a new thread and reports the result on the main
 * thread. Set it up with url, setTag and prams, then call post. Each answer calls onLockOpen
 * first, then onError or onSucsess.
 */
package com.uni.s668w.opensdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.uni.s668w.opensdk.http.interf.HttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One form-encoded POST a builder, sent on a background thread and answered on the main one.
 */
public class HttpOpenUtils {
    private String url;
    /**
     * Can be any object; only its String.valueOf text is used.
     */
    private Object tag;
    /**
     * Form fields; they must be set before post, because encode iterates them.
     */
    private Map<String, String> prams;

    public static HttpOpenUtils getIntence() {
        return new HttpOpenUtils();
    }

    public HttpOpenUtils url(String url) {
        this.url = url;
        return this;
    }

    // The tag is the request's lock: onLockOpen hands it back as text once the request is over.
    public HttpOpenUtils setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpOpenUtils prams(Map<String, String> prams) {
        this.prams = prams;
        return this;
    }

    /**
     * The background thread reads the fields after post returns, so the builder must not be
     * changed or reused once post is called.
     */
    public void post(final HttpCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The time covers connecting, sending and reading the whole body. It is handed to
                // onLockOpen as delay, in milliseconds.
                long start = System.currentTimeMillis();
                String errorCode = null;
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Allows ten seconds for connecting and ten seconds for each read wait. A
                    // timeout lands in the IOException branch.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(encode().getBytes("UTF-8"));
                    }
                    int status = connection.getResponseCode();
                    // Status 400 and above is an error. The code becomes its text, so 404 gives
                    // "404", and the reason phrase takes the place of the body. Lower statuses
                    // read the body.
                    if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                        errorCode = String.valueOf(status);
                        body = connection.getResponseMessage();
                    } else {
                        body = read(connection.getInputStream());
                    }
                } catch (IOException e) {
                    errorCode = "-1";
                    body = e.toString();
                }
                answer(callBack, System.currentTimeMillis() - start, errorCode, body);
            }
        }).start();
    }

    private void answer(final HttpCallBack callBack, final long delay, final String errorCode, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // tag is turned into text with String.valueOf, so an unset tag arrives as "null".
                // cmdStr is the request URL, and call is always "post".
                callBack.onLockOpen(delay, String.valueOf(tag), url, "post");
                // errorCode is null only when the body was read from a status below 400.
                if (errorCode != null) {
                    callBack.onError(errorCode, body);
                    return;
                }
                // A successful status whose body is not a JSON object becomes onError with code
                // "-2". So does a JSONException thrown by onSucsess itself, which then comes after
                // onSucsess has already started.
                try {
                    callBack.onSucsess(new JSONObject(body));
                } catch (JSONException e) {
                    callBack.onError("-2", e.getMessage());
                }
            }
        });
    }

    /**
     * Joins the entries as key=value pairs separated by &, with both parts URL-encoded in UTF-8,
     * in the map's iteration order. For example, name -> "a b" gives name=a+b. An empty map gives
     * an empty body, and a null key or value throws NullPointerException.
     */
    private String encode() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : prams.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    /**
     * Reads to the end of the stream in 4 KB chunks and closes the stream. The bytes are decoded
     * as UTF-8, whatever charset the server declares.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
