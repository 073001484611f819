// Stand-in for the cloud service: request parsing, routing and the response envelope of the local server replacement.
package cn.aldera.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** HTTP plumbing shared by all API groups. */
final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Http() {
    }

    /** A refusal in the envelope the app parses: code, subCode, message. */
    static final class ApiError extends RuntimeException {
        final String code;
        final String subCode;

        ApiError(String code, String subCode, String message) {
            super(message);
            this.code = code;
            this.subCode = subCode;
        }
    }

    /** Business refusal: code "0" plus a sub code the app knows (ErrorMessages). */
    static ApiError fail(String subCode, String message) {
        return new ApiError("0", subCode, message);
    }

    /** One uploaded multipart part. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** A parsed request. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        final Map<String, String> pathVars = new HashMap<>();
        JsonObject json;
        byte[] body;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // Retrofit adds the interceptor's "application/json" header to every request, so the
            // body itself decides how it is read.
            String all = String.join(";", ex.getRequestHeaders().getOrDefault("Content-Type", List.of()));
            if (all.contains("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";,]+)").matcher(all);
                if (m.find()) {
                    parseMultipart(body, m.group(1));
                }
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    try {
                        json = JsonParser.parseString(text).getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw fail("200004", "请求格式错误");
                    }
                } else if (type == null || all.contains("x-www-form-urlencoded") || text.contains("=")) {
                    parseUrlEncoded(text, form);
                }
            }
            if (json == null) {
                json = new JsonObject();
            }
        }

        /** A parameter from the path, query, form, multipart text part or JSON body, in that order. */
        String param(String name) {
            if (pathVars.containsKey(name)) {
                return pathVars.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            Part p = parts.get(name);
            if (p != null && p.fileName == null) {
                return p.text();
            }
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The token: header first, then query, form or multipart part of that name. */
        String token() {
            String t = header("token");
            if (t == null || t.isEmpty()) {
                t = param("token");
            }
            return t;
        }

        private void parseMultipart(byte[] data, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(data, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 <= data.length && data[start] == '-' && data[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF
                int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) {
                    break;
                }
                String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
                int next = indexOf(data, delim, headerEnd + 4);
                if (next < 0) {
                    break;
                }
                Part part = new Part();
                int end = next - 2; // CRLF before the delimiter
                part.data = java.util.Arrays.copyOfRange(data, headerEnd + 4, Math.max(headerEnd + 4, end));
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition")) {
                        Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(line);
                        if (n.find()) {
                            part.name = n.group(1);
                        }
                        Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                        if (f.find()) {
                            part.fileName = f.group(1);
                        }
                    } else if (lower.startsWith("content-type")) {
                        part.contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (part.name != null) {
                    parts.put(part.name, part);
                }
                pos = next;
            }
        }
    }

    static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A handler returns the data member of a successful answer (null for none). */
    interface Handler {
        Object handle(Req req) throws IOException;
    }

    /** Method + path pattern ("pacs/study/{uuid}") routing. */
    static final class Router {
        private static final class Route {
            String method;
            Pattern pattern;
            List<String> names = new ArrayList<>();
            Handler handler;
        }

        private final List<Route> routes = new ArrayList<>();

        void add(String method, String template, Handler handler) {
            Route r = new Route();
            r.method = method;
            StringBuilder re = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start())));
                re.append("([^/]+)");
                r.names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last)));
            r.pattern = Pattern.compile(re.toString());
            r.handler = handler;
            routes.add(r);
        }

        void get(String t, Handler h) {
            add("GET", t, h);
        }

        void post(String t, Handler h) {
            add("POST", t, h);
        }

        void delete(String t, Handler h) {
            add("DELETE", t, h);
        }

        /**
         * Finds the handler and fills the path variables; null when nothing matches. A route with fewer
         * path variables wins ("diagnose/study/sender" before "diagnose/study/{studyUuid}").
         */
        Handler find(Req req) {
            Route any = null;
            Route best = null;
            Matcher bestMatch = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(req.path);
                if (m.matches()) {
                    if (!r.method.equals(req.method)) {
                        any = r;
                        continue;
                    }
                    if (best == null || r.names.size() < best.names.size()) {
                        best = r;
                        bestMatch = m;
                    }
                }
            }
            if (best != null) {
                for (int i = 0; i < best.names.size(); i++) {
                    req.pathVars.put(best.names.get(i), URLDecoder.decode(bestMatch.group(i + 1), StandardCharsets.UTF_8));
                }
                return best.handler;
            }
            return any == null ? null : rq -> {
                throw new ApiError("405", "405", "Method Not Allowed");
            };
        }
    }

    static JsonObject envelope(String code, String subCode, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("subCode", subCode);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
