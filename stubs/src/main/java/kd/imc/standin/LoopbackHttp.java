// Stand-in for the outside recognition, file-platform and image servers: the loopback HTTP plumbing they share (a request with its query, body and multipart parts; every answer with a Content-Length, as the code's HTTP/1.0 client needs).
package kd.imc.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server on 127.0.0.1 that hands every request to a handler and writes its reply; a
 * handler that throws is answered with status 500 and the error as text.
 */
final class LoopbackHttp {

    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    /** What a server does with one request. */
    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** One request as received. */
    static final class Request {
        String method;
        String path;
        String rawQuery;
        Map<String, String> query;
        byte[] body;
        String contentType;
        Headers headers;

        String text() {
            return new String(body, StandardCharsets.UTF_8).trim();
        }

        JSONObject json() {
            String text = text();
            return text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        }

        /** The parts of a multipart/form-data body by name (text parts as their UTF-8 bytes). */
        Map<String, byte[]> parts() {
            Map<String, byte[]> parts = new HashMap<>();
            String type = contentType == null ? "" : contentType;
            int at = type.indexOf("boundary=");
            if (at < 0) {
                return parts;
            }
            String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headerStart = start + delimiter.length;
                if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                    break;
                }
                headerStart += 2;
                int headerEnd = indexOf(body, separator, headerStart);
                int next = indexOf(body, delimiter, headerStart);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                Matcher matcher = PART_NAME.matcher(headers);
                if (matcher.find()) {
                    // Each part's bytes end two bytes before the next delimiter, dropping the
                    // CRLF, and its own headers such as filename and Content-Type are dropped. A
                    // name that appears twice keeps only the last part. A full multipart/form-data
                    // reader keeps every part along with its headers.
                    parts.put(matcher.group(1), Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2)));
                }
                start = next;
            }
            return parts;
        }
    }

    /** One answer: status, content type, body and an optional file name (Content-Disposition). */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final String fileName;

        Reply(int status, String contentType, byte[] body, String fileName) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.fileName = fileName;
        }

        static Reply json(JSONObject json) {
            return json(200, json);
        }

        static Reply json(int status, JSONObject json) {
            String text = JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect);
            return new Reply(status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private final HttpServer server;

    private final ExecutorService executor;

    private LoopbackHttp(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Listens on 127.0.0.1 at the port (0 = any free port); threads are named after the server. */
    static LoopbackHttp start(int port, String name, Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> serve(exchange, handler));
        server.start();
        return new LoopbackHttp(server, executor);
    }

    /** The path of a configured URL (http://127.0.0.1:port[/path]) without a trailing "/": the base path a server takes off request paths. */
    static String basePathOf(String url) {
        String path = URI.create(url.trim()).getPath();
        path = path == null ? "" : path.trim();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /** The port of a configured URL (80 when it has none). */
    static int portOf(String url) {
        int port = URI.create(url.trim()).getPort();
        return port < 0 ? 80 : port;
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    int port() {
        return server.getAddress().getPort();
    }

    private static void serve(HttpExchange exchange, Handler handler) throws IOException {
        Reply reply;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            request.rawQuery = exchange.getRequestURI().getRawQuery();
            request.query = query(request.rawQuery);
            request.body = readAll(exchange.getRequestBody());
            request.headers = exchange.getRequestHeaders();
            request.contentType = request.headers.getFirst("Content-Type");
            reply = handler.handle(request);
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        if (reply.fileName != null) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + reply.fileName);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        // Every reply closes the connection, whereas HTTP/1.1 keeps a connection open by default.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
        exchange.close();
    }

    /** The query parameters, URL-decoded; a '+' in a value that was not encoded stays a space, as in any form decoding. */
    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // A key repeated in the query keeps only its last value, whereas servlet-style
                // parameter maps keep all of them.
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
