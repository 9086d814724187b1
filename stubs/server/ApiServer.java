// Stand-in for the maker's API server, on the plain JDK: java stubs/server/ApiServer.java [-Dport=8080 before the file]
// It answers the form POSTs of ApiInterface: list_apps with the apps of apps.json beside it (their banners served
// from banners/), active_users and daily_install by counting the reports received, per day and in all.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    static final Path HERE = Path.of("stubs/server");
    static final Map<String, Integer> counts = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 8080);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/list_apps", exchange -> post(exchange, Files.readString(HERE.resolve("apps.json"))
                .replace("{base}", "http://localhost:" + port + "/")));
        server.createContext("/active_users", exchange -> post(exchange, count("active users")));
        server.createContext("/daily_install", exchange -> post(exchange, count("installs")));
        server.createContext("/banners/", exchange -> {
            Path banner = HERE.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = banner.startsWith(HERE.resolve("banners")) && Files.isRegularFile(banner);
            reply(exchange, found ? 200 : 404, found ? Files.readAllBytes(banner) : new byte[0], "image/png");
        });
        server.start();
        System.out.println("API server on http://localhost:" + port + "/");
    }

    static synchronized String count(String what) {
        int today = counts.merge(what + " " + LocalDate.now(), 1, Integer::sum);
        int all = counts.merge(what, 1, Integer::sum);
        return "{\"msg\":\"" + what + " today: " + today + ", in all: " + all + "\"}";
    }

    static void post(HttpExchange exchange, String json) throws IOException {
        exchange.getRequestBody().readAllBytes();
        boolean isPost = exchange.getRequestMethod().equals("POST");
        reply(exchange, isPost ? 200 : 405, isPost ? json.getBytes(StandardCharsets.UTF_8) : new byte[0], "application/json");
    }

    static void reply(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
