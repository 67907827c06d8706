/*
 * Reads the whole form body and needs the exact undecoded pair actionType=GET_BASE_URL; endpoints
 * are built from the Host header, port included.
 */
package com.uni.s668w.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Stand-in for the game's server, which cannot be had here: a small HTTP server on 127.0.0.1,
 * used as the JVM's HTTP proxy (http.proxyHost/http.proxyPort). It answers
 * actionType=GET_BASE_URL with the five endpoints on the requested host, and anything else with
 * HTTP 400.
 */
public class GameServer {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream form = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    form.write(buffer, 0, n);
                }
                int status = HttpURLConnection.HTTP_BAD_REQUEST;
                String answer = "unknown actionType";
                if (Arrays.asList(form.toString("UTF-8").split("&")).contains("actionType=GET_BASE_URL")) {
                    String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                    status = HttpURLConnection.HTTP_OK;
                    answer = "{";
                    for (String name : new String[]{"init", "user", "verify", "mpay", "linkfast"}) {
                        answer += (answer.length() > 1 ? "," : "") + "\"" + name + "\":\"" + host + name + "\"";
                    }
                    answer += "}";
                }
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        return server;
    }
}
