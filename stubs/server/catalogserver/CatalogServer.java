// Replacement for the catalog host behind BuildConfig.BASE: serves the files of one folder (the
// config data30.json, privacy-policy.html, the placeholder images) on 127.0.0.1, and 404 for the
// rest. The start (AppStart) and the tests point BASE at it.
package catalogserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

public class CatalogServer {

    private final HttpServer server;
    private final AtomicInteger answered = new AtomicInteger();

    public CatalogServer(Path folder) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            answered.incrementAndGet();
        });
        server.start();
    }

    /** The base URL, ending with "/", as BuildConfig.BASE expects. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many requests have been answered so far. */
    public int answered() {
        return answered.get();
    }
}
