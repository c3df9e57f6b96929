// Stand-in for the game's backend, which can't be had here, on 127.0.0.1 for runs and tests:
// - the remote ad config: GET /game/api/getadinfo?Projectid=ID answers the config stored in
//   stubs/data/config/ID.json, where ${server} stands for this server's address (404 for no such project);
// - the files that a config names: GET /files/NAME answers stubs/data/files/NAME;
// - the analytics server: POST /analytics/upload takes an upload and keeps it (uploads()).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer implements AutoCloseable {
    private final HttpServer server;
    private final Path data;
    private final List<String> uploads = new CopyOnWriteArrayList<>();

    public BackendServer() throws IOException {
        this(Paths.get("stubs", "data"));
    }

    public BackendServer(Path data) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game/api/getadinfo", this::config);
        server.createContext("/files/", this::file);
        server.createContext("/analytics/upload", this::upload);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** the bodies of the analytics uploads taken so far */
    public List<String> uploads() {
        return uploads;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        String projectId = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("Projectid=")) {
                projectId = URLDecoder.decode(pair.substring("Projectid=".length()), StandardCharsets.UTF_8);
            }
        }
        Path file = stored("config", projectId + ".json");
        if (file == null) {
            send(exchange, 404, "no config for project " + projectId);
            return;
        }
        send(exchange, 200, Files.readString(file).replace("${server}", url()));
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = stored("files", exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file == null) {
            send(exchange, 404, "no such file");
            return;
        }
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "POST only");
            return;
        }
        uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        send(exchange, 200, "ok");
    }

    /** the stored file, or null where there is none (or the name leaves its folder) */
    private Path stored(String folder, String name) {
        Path dir = data.resolve(folder);
        Path file = dir.resolve(name).normalize();
        return file.startsWith(dir) && Files.isRegularFile(file) ? file : null;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
