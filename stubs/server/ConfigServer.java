package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the SDK's config and tracking server, on this machine's loopback address:
 * POST /track/getConfig answers the config file it was given, POST /track/event records the
 * event's body, and any GET answers the file at that path under its folder (so
 * /gmconfig/&lt;channel&gt;_&lt;appId&gt;.json), 404 when there is none.
 */
public class ConfigServer {
    public final File configFile;
    public final File root;
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public ConfigServer(File configFile, File root) {
        this.configFile = configFile;
        this.root = root;
    }

    /**
     * Starts on a free port and answers the base URL to point the SDK at.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/track/event")) {
                events.add(body);
                answer(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/track/getConfig")) {
                answerFile(exchange, configFile);
            } else {
                answer(exchange, 404, new byte[0]);
            }
        } else {
            answerFile(exchange, new File(root, path));
        }
    }

    private void answerFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            answer(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
