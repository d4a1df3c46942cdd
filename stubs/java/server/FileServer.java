// Stand-in for the maker's server (notices, sale info, bundle downloads): serves one folder over HTTP on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FileServer {
    private final HttpServer http;

    /** Serves the files under root at http://127.0.0.1:port/ (port 0 takes a free one). */
    public FileServer(final File root, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            File f = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = f.isFile() && f.getPath().startsWith(root.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(f.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FileServer s = new FileServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " at " + s.address());
    }
}
