package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backends, which don't exist here: a small HTTP server on loopback. The app
 * reaches it through the setting {@code app.server} (a system property such as http://127.0.0.1:8089):
 * where it is set, the HTTP clients send every request, whatever host the code names, to this server,
 * with the host the code named in the header X-Original-Host. Each module registers its endpoints in
 * a class of this package (see {@link #MODULES}); an endpoint is matched by the end of the request's
 * path, so the same route answers whichever base URL the code puts in front of it. Answers are
 * computed from the request and from the state the server keeps while it runs.
 *
 * Started by the tests, and by {@link #main} for the README's start command.
 */
public final class StubServer {

    /** One endpoint: answers a request with an object written as JSON, or with a {@link Reply}. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A module's endpoints. */
    public interface Module {
        void register(StubServer server);
    }

    /** The modules' route classes, by name. */
    static final String[] MODULES = {
            "server.BaseRoutes",
            "server.HotelRoutes",
            "server.MapRoutes",
            "server.AdsRoutes",
            "server.ChangeRoutes",
            "server.TripsRoutes",
            "server.VideoRoutes",
            "server.TicketRoutes",
            "server.CarpoolRoutes",
            "server.ParkingRoutes",
            "server.ShellRoutes",
            "server.StationRoutes",
            "server.AccountRoutes",
            "server.PortalRoutes",
            "server.FoodRoutes",
            "server.ReaderRoutes",
            "server.PayRoutes",
            "server.H5Routes",
    };

    /** A raw answer: a status, a content type and bytes. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What a route sees of a request: query and form parameters together, the raw body, the headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** Multipart parts by name: the part's bytes (a file or a field). */
        public final Map<String, byte[]> parts = new LinkedHashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String otherwise) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? otherwise : v;
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return otherwise;
            }
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * The envelope the app's ResultObject reads: code is a ResultCode name ("SUCCESS", "FAIL",
     * "UNAUTHORIZED"), status 0 for success as the plain beans read it.
     */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "SUCCESS");
        m.put("status", 0);
        m.put("msg", "成功");
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "FAIL");
        m.put("status", -1);
        m.put("msg", msg);
        m.put("message", msg);
        m.put("data", null);
        return m;
    }

    /** A small map built from key, value pairs, for answers. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Requests received, as "METHOD path", oldest first. */
    public final List<String> log = new ArrayList<>();
    /** Free state the modules keep between requests (users, trips, orders, ...). */
    public final Map<String, Object> state = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        for (String name : MODULES) {
            try {
                ((Module) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("stand-in module " + name, e);
            }
        }
        http.start();
    }

    /** Starts a server on the given port of the loopback address (0: any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint, by the end of its path (e.g. "/ticket/api/station/getStationList"). */
    public void route(String pathEnd, Route route) {
        routes.put(pathEnd, route);
    }

    /** The endpoint registered so far under a path end, or null (to answer a shared path in part). */
    public Route routeAt(String pathEnd) {
        return routes.get(pathEnd);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T state(String key, java.util.function.Supplier<T> initial) {
        Object v = state.get(key);
        if (v == null) {
            v = initial.get();
            state.put(key, v);
        }
        return (T) v;
    }

    /** The route of the path (the longest registered end it has), or null. */
    Route find(String path) {
        Route best = null;
        int length = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String end = e.getKey();
            if ((path.endsWith(end) || path.endsWith(end + "/")) && end.length() > length) {
                best = e.getValue();
                length = end.length();
            }
        }
        return best;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            synchronized (this) {
                log.add(request.method + " " + request.path);
            }
            Route route = find(request.path);
            if (route == null) {
                reply = Reply.text(404, "no stand-in for " + request.path);
            } else {
                Object answer;
                synchronized (this) {
                    answer = route.handle(request);
                }
                reply = answer instanceof Reply ? (Reply) answer
                        : new Reply(200, "application/json; charset=utf-8",
                        (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        java.net.URI uri = exchange.getRequestURI();
        // a path such as //cms/api/x reaches the server as authority "cms": keep it in the path
        String path = uri.getScheme() == null && uri.getAuthority() != null
                ? "//" + uri.getAuthority() + uri.getPath() : uri.getPath();
        Request request = new Request(exchange.getRequestMethod(), path);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k, v.isEmpty() ? "" : v.get(0)));
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            request.body = buf.toByteArray();
        }
        String type = request.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(request.bodyText(), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(request, type.substring(type.indexOf("boundary=") + 9));
        }
        return request;
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static void parseMultipart(Request request, String boundary) {
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            request.parts.put(name, bytes);
            if (!part.substring(0, headerEnd).contains("filename=")) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Starts the stand-in for the README's start command: {@code StubServer [port]} (default 8089). */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + server.url());
    }
}
