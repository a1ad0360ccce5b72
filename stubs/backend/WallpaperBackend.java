// Stand-in for the app's backend (not available): serves the image files of a folder and answers
// GET /config with {"url": [the image URLs], "time": seconds until the next refresh}.
// Run: java stubs/backend/WallpaperBackend.java <image folder> <port> [seconds]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public class WallpaperBackend {

    private final File folder;
    private final long seconds;
    private final HttpServer server;

    public WallpaperBackend(File folder, int port, long seconds) throws IOException {
        this.folder = folder;
        this.seconds = seconds;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", this::config);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** The config URL, to give the app through the "wallpaper.api" setting. */
    public String configUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    public void stop() {
        server.stop(0);
    }

    private String[] imageNames() {
        String[] names = folder.list((dir, name) -> name.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|webp|gif)"));
        if (names == null) {
            return new String[0];
        }
        Arrays.sort(names);
        return names;
    }

    private void config(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("{\"url\":[");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        String[] names = imageNames();
        for (int i = 0; i < names.length; i++) {
            json.append(i == 0 ? "\"" : ",\"")
                    .append(base).append(URLEncoder.encode(names[i], StandardCharsets.UTF_8).replace("+", "%20"))
                    .append('"');
        }
        json.append("],\"time\":").append(seconds).append('}');
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        if (!Arrays.asList(imageNames()).contains(name)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(folder, name);
        send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: WallpaperBackend <image folder> <port> [seconds]");
            System.exit(2);
        }
        WallpaperBackend backend = new WallpaperBackend(new File(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? Long.parseLong(args[2]) : 3600);
        System.out.println("serving " + backend.imageNames().length + " images of " + args[0]
                + "; config at " + backend.configUrl());
    }
}
