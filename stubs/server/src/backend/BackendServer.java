// Stand-in for the app's backend (the server behind Confing.root, which can't be had here): a small
// working replacement on the JDK's HTTP server. Each group of the app's screens registers its
// endpoints in its own ...Api class; every answer is computed from the Store and the request.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** One endpoint: the answer is turned into JSON, or sent as it is when it is a String. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    public final Store store = new Store();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    public BackendServer() {
        AccountApi.register(this);
        SharedApi.register(this);
        HomeTabsApi.register(this);
        PersonalCentreApi.register(this);
        HomeApi.register(this);
        RecruitingAndMeetingsApi.register(this);
        DemandsApi.register(this);
        MyBusinessApi.register(this);
        MyAccountApi.register(this);
    }

    /** Registers an endpoint under its path, e.g. "/mobile/login"; each path has one owner. */
    public void on(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    /** Listens on 127.0.0.1; port 0 takes a free port. */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's Confing.root is pointed at. */
    public String root() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The requests being answered now. */
    public int inFlight() {
        return inFlight.get();
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Route route = routes.get(path);
            byte[] file = route == null ? store.file(path) : null;
            if (route != null) {
                Request request = new Request(exchange, store);
                Object answer = route.handle(request);
                body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                System.out.println("backend " + path + " " + request.params() + " -> " + new String(body, StandardCharsets.UTF_8));
            } else if (file != null) {
                body = file;
                type = "image/jpeg";
            } else {
                status = 404;
                body = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
                System.out.println("backend 404 " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stand-in on the port given (default 8080) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer().start(port);
        System.out.println("Backend stand-in listening on " + server.root() + " (run the app with -Dyl.root=" + server.root() + ")");
    }
}
