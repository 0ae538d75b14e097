// Stand-in for the app's web hosts (weather-site.example, weather-app.example, static-host.example,
// widget-images.example): one small HTTPS server on 127.0.0.1:443 serving one folder by URL path.
package weathersite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every host name from one folder, looked up by URL path alone, so the Host header never
 * changes the answer. Only GET and HEAD get files; other methods get 405, and paths that resolve
 * outside the folder get 403. Files are sent as stored bytes with no server-side processing, so a
 * .php file returns its own text labeled as HTML. One server runs per JVM, and a system property
 * records which folder it serves.
 */
public final class WeatherSite {
    /** Set while a server runs in this JVM (whatever class loader started it); value: the served folder. */
    public static final String SERVING = "weathersite.serving";
    public static final int PORT = 443;
    private static final String TEXT = "text/plain; charset=utf-8";

    private WeatherSite() {}

    /** Serves the folder named by the system property weathersite.files. */
    public static void start() throws IOException {
        start(new File(required("weathersite.files")));
    }

    /** Starts serving the folder unless a server already runs in this JVM. */
    public static void start(File folder) throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperty(SERVING) != null) return;
            final File root = folder.getCanonicalFile();
            if (!root.isDirectory()) throw new FileNotFoundException("not a folder: " + root);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.createContext("/", exchange -> serve(root, exchange));
            server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "weather-site"); t.setDaemon(true); return t; }));
            server.start();
            System.setProperty(SERVING, root.getPath());
        }
    }

    private static SSLContext tls() throws IOException {
        String path = required("weathersite.keystore");
        char[] password = required("weathersite.password").toCharArray();
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot use keystore " + path, e);
        }
    }

    private static void serve(File root, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath(); // already percent-decoded
            File file = new File(root, path == null ? "" : path).getCanonicalFile();
            boolean inside = file.equals(root) || file.getPath().startsWith(root.getPath() + File.separator);
            String method = exchange.getRequestMethod();
            if (!method.equals("GET") && !method.equals("HEAD")) send(exchange, 405, TEXT, text("Method not allowed"));
            else if (!inside) send(exchange, 403, TEXT, text("Forbidden"));
            else if (!file.isFile()) send(exchange, 404, TEXT, text("Not found: " + path));
            else send(exchange, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    private static byte[] text(String line) {
        return (line + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        boolean noBody = exchange.getRequestMethod().equals("HEAD") || body.length == 0;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, noBody ? -1 : body.length);
        if (!noBody) exchange.getResponseBody().write(body);
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.equals("png")) return "image/png";
        if (ext.equals("jpg") || ext.equals("jpeg")) return "image/jpeg";
        if (ext.equals("pdf")) return "application/pdf";
        if (ext.equals("php") || ext.equals("html") || ext.equals("htm")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static String required(String property) {
        String value = System.getProperty(property);
        if (value == null) throw new IllegalStateException("system property " + property + " is not set");
        return value;
    }

    /** java WeatherSite.java FOLDER [KEYSTORE.p12] [PASSWORD] */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) throw new IllegalArgumentException("usage: java WeatherSite.java <folder> [keystore.p12] [password]");
        if (args.length > 1) System.setProperty("weathersite.keystore", args[1]);
        if (args.length > 2) System.setProperty("weathersite.password", args[2]);
        start(new File(args[0]));
        System.out.println("Serving " + System.getProperty(SERVING) + " on https://127.0.0.1:" + PORT
                + "/ for weather-site.example, weather-app.example, static-host.example, widget-images.example");
    }
}
