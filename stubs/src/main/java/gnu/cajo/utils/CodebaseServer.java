package gnu.cajo.utils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the cajo library's CodebaseServer: a small HTTP server that serves this program's
 * classes, so that a client process that lacks them can load them through RMI. It listens on the
 * given port (0: any free port), serves the class path's resources (or the files under base, when
 * given) and names itself in the java.rmi.server.codebase property.
 */
public class CodebaseServer {
  public CodebaseServer(final String base, int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    server.createContext("/", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        File file = base == null ? null : new File(base, path);
        InputStream in = base == null ? CodebaseServer.class.getClassLoader().getResourceAsStream(path)
            : file.isFile() ? new FileInputStream(file) : null;
        if (in == null) {
          exchange.sendResponseHeaders(404, -1);
        } else {
          byte[] body = in.readAllBytes();
          in.close();
          exchange.sendResponseHeaders(200, body.length);
          OutputStream out = exchange.getResponseBody();
          try {
            out.write(body);
          } finally {
            out.close();
          }
        }
        exchange.close();
      }
    });
    server.start();
    String host = System.getProperty("java.rmi.server.hostname", InetAddress.getLocalHost().getHostName());
    System.setProperty("java.rmi.server.codebase", "http://" + host + ":" + server.getAddress().getPort() + "/");
  }
}
