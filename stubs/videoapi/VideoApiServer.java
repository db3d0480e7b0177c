// Stand-in for the video web API behind HairStyle_variables.video_var: serves stubs/videos.txt
// (id, title, duration in seconds or null) five at a time by l=START,COUNT, and a placeholder
// thumbnail for every video, on 127.0.0.1 using the JDK's HTTP server alone.
package videoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class VideoApiServer {

    /** Starts the server on the given port (0 for any) and returns its base URL. */
    public static String start(int port) throws IOException {
        List<String> videos = Files.readAllLines(Path.of("stubs/videos.txt"));
        byte[] thumbnail = Files.readAllBytes(Path.of("stubs/thumbnail.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/thumbnails/", exchange -> send(exchange, "image/png", thumbnail));
        server.createContext("/adminpanel/api2.php", exchange -> {
            String[] range = param(exchange, "l").split(",");
            int from = Math.min(Integer.parseInt(range[0]), videos.size());
            int to = Math.min(from + Integer.parseInt(range[1]), videos.size());
            StringBuilder json = new StringBuilder("{");
            for (int i = from; i < to; i++) {
                String[] v = videos.get(i).split("\t");
                json.append(String.format("\"%d\":{\"id\":\"%s\",\"thumbnail\":\"%s/thumbnails/%s.png\",\"title\":\"%s\",\"duration\":%s},",
                        i - from, v[0], base, v[0], v[1], v[2]));
            }
            json.append("\"total\":\"").append(videos.size()).append("\",\"count\":\"").append(to - from).append("\"}");
            send(exchange, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return base;
    }

    private static String param(HttpExchange exchange, String name) {
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
