// Stand-in for the video site (facebook.com) that the Link and Browse tabs read: a small local HTTP
// server. Any path containing "facebook.com" gets a video page in the form VideoParser reads
// (hd_src/sd_src, og:image, pageTitle, duration); the page links back to this server for its hd
// and sd video files and its image. Every answer is computed from the request.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class VideoSiteServer implements HttpHandler {

    /** Starts a server on 127.0.0.1 (port 0 picks any free port) and returns its port. */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new VideoSiteServer());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("VideoSiteServer listening on http://127.0.0.1:" + port + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.contains("facebook.com")) {
                send(exchange, "text/html; charset=utf-8", page(host, path).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/video/(hd|sd)/\\d+\\.mp4")) {
                long id = idOf(path);
                sendVideo(exchange, videoSize(id, path.startsWith("/video/hd/")), id);
            } else if (path.matches("/image/\\d+\\.png")) {
                send(exchange, "image/png", image(idOf(path)));
            } else {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * /facebook.com/Ann/videos/123 gives author "Ann" and video id 123. A path without those parts
     * gets the author "Facebook" and an id hashed from the path.
     */
    static String page(String host, String path) throws IOException {
        String[] parts = path.substring(path.indexOf("facebook.com") + "facebook.com".length()).split("/");
        String author = parts.length > 1 && !parts[1].isEmpty() && !parts[1].equals("videos") ? parts[1] : "Facebook";
        String last = parts.length > 0 ? parts[parts.length - 1] : "";
        long id = last.matches("\\d+") ? Long.parseLong(last) : (path.hashCode() & 0x7fffffffL);
        long seconds = 30 + id % 600;
        String duration = "PT" + (seconds / 60) + "M" + (seconds % 60) + "S";
        String hd = URLEncoder.encode(host + "/video/hd/" + id + ".mp4", "UTF-8");
        String sd = URLEncoder.encode(host + "/video/sd/" + id + ".mp4", "UTF-8");
        // Each video page carries only the fields built here, and its hd_src, sd_src and og:image
        // links point back to the requesting host; a real Facebook video page has far more markup
        // and serves its media from Facebook's own servers.
        return "<!DOCTYPE html><html><head><title id=\"pageTitle\">" + author + " - Video " + id + "</title>\n"
                + "<meta property=\"og:image\" content=\"" + host + "/image/" + id + ".png\" />\n"
                + "<script type=\"application/ld+json\">{\"@type\":\"VideoObject\",\"duration\":\"" + duration + "\",\"name\":\"Video " + id + "\"}</script>\n"
                + "</head><body><script>var videoData = [{hd_src:\"" + hd + "\",sd_src:\"" + sd + "\",is_hds:false}];</script>\n"
                + "</body></html>\n";
    }

    static long idOf(String path) {
        return Long.parseLong(path.replaceAll("^.*/(\\d+)\\.\\w+$", "$1"));
    }

    /** The sd file is 64 KB plus the id modulo 64 KB; the hd file is twice that. */
    static long videoSize(long id, boolean hd) {
        long sd = 65536 + id % 65536;
        return hd ? 2 * sd : sd;
    }

    /** Answers HEAD with the size only, and GET with the whole file or the asked "bytes=from-[to]" range. */
    static void sendVideo(HttpExchange exchange, long size, long id) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long from = 0;
        long to = size - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] fromTo = range.substring("bytes=".length()).split("-");
            from = Long.parseLong(fromTo[0]);
            if (fromTo.length > 1) {
                to = Math.min(to, Long.parseLong(fromTo[1]));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        int status = range != null && exchange.getResponseHeaders().containsKey("Content-Range") ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, to - from + 1);
        OutputStream out = exchange.getResponseBody();
        byte[] buffer = new byte[8192];
        for (long pos = from; pos <= to; ) {
            int count = (int) Math.min(buffer.length, to - pos + 1);
            for (int i = 0; i < count; i++) {
                // Each byte is computed from its position and the id, so any range can be sent
                // without storing a file, and the same range always gives the same bytes; unlike a
                // real video host, the body is not a playable MP4.
                buffer[i] = (byte) ((pos + i) * 31 + id);
            }
            out.write(buffer, 0, count);
            pos += count;
        }
    }

    /** A 160x90 PNG whose colour comes from the id. */
    static byte[] image(long id) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        // Every pixel gets the same colour, so the thumbnail is a flat block rather than a frame
        // of the video.
        int rgb = new Color((int) (id * 2654435761L) & 0xffffff).getRGB();
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
            return;
        }
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        exchange.getResponseBody().write(body);
    }
}
