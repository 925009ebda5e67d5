// Stand-in for the app's backend (www.mall.example, api.example, www.store.example, upload.example, ...):
// a local HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy (https calls through a CONNECT
// tunnel whose TLS ends here, with a certificate that keytool makes). It routes on the original host and
// path, answers from Backend, serves generated images, uploads and a tiny page for web URLs.
package stubserver;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StubServer implements HttpHandler {
    private final HttpServer server;
    private final Backend backend = new Backend();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this);
    }

    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.server.start();
        System.out.println("[stub-server] listening on 127.0.0.1:" + s.port());
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Backend backend() {
        return backend;
    }

    /** The addresses as the app asked for them: OkGo's URLs, and https://host/ for each CONNECT. */
    public List<String> asked() {
        return asked;
    }

    public String lastCode(String phone) {
        return backend.lastCode(phone);
    }

    /**
     * Sends the app's calls here: OkGo's client (https calls go as plain http) and, through the JVM proxy
     * and trust store settings, the OkHttpClient EditUserInfoActivity builds and Glide.
     */
    public StubServer pointAppAt() {
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port())))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request r = chain.request();
                        asked.add(r.url().toString());
                        if (r.url().isHttps()) {
                            // OkGo's https calls are turned into plain http before they reach the
                            // proxy, so they arrive at handle unencrypted and are never checked
                            // against a certificate, unlike calls to a real https host.
                            r = r.newBuilder().url(r.url().newBuilder().scheme("http").build()).build();
                        }
                        return chain.proceed(r);
                    }
                })
                .build());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(startTlsFront()));
        return this;
    }

    /** The https proxy: answers CONNECT, ends TLS with its own certificate and passes the plain bytes to the server. */
    private int startTlsFront() {
        try {
            File store = File.createTempFile("stub-tls", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-dname", "CN=stub", "-validity", "3650", "-ext",
                    "SAN=dns:www.backend.example,dns:www.mall.example,dns:api.example,dns:www.store.example,dns:upload.example",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stubpass")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "stubpass".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "stubpass".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            // Pointing the JVM trust store at this generated keystore replaces the JDK's default
            // CA list for SSL contexts built from defaults, so certificates from public
            // authorities are no longer trusted by those contexts. This only takes effect if the
            // default SSLContext has not yet been created.
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
            ServerSocket front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            daemon(() -> {
                while (true) {
                    Socket s = front.accept();
                    daemon(() -> tunnel(s, tls));
                }
            });
            return front.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void tunnel(Socket client, SSLContext tls) throws IOException {
        try (Socket c = client; Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), port())) {
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = c.getInputStream().read();
                if (b < 0) return;
                head.append((char) b);
            }
            asked.add("https://" + head.substring(8, head.indexOf(":")) + "/");
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(c, "127.0.0.1", c.getPort(), true);
            secure.setUseClientMode(false);
            daemon(() -> {
                secure.getInputStream().transferTo(plain.getOutputStream());
                plain.close();
            });
            plain.getInputStream().transferTo(secure.getOutputStream());
        }
    }

    private interface Work {
        void run() throws Exception;
    }

    private static void daemon(Work work) {
        Thread t = new Thread(() -> {
            try {
                work.run();
            } catch (Exception ignored) {
                // a closed connection ends its tunnel
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            String lp = path.toLowerCase();
            System.out.println("[stub-server] " + ex.getRequestMethod() + " " + host + path);
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new HashMap<>();
            decodeForm(uri.getRawQuery(), params);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Object[] file = {null, null};
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, file);
            } else if (body.length > 0) {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = params.get("token");
            if (token == null || token.isEmpty()) token = params.get("key");
            if (token == null || token.isEmpty()) token = ex.getRequestHeaders().getFirst("token");

            if (lp.endsWith("/uploadpic")) {
                json(ex, backend.upload(host, token, (String) file[0], (byte[]) file[1]));
            } else if (lp.startsWith("/img/")) {
                send(ex, 200, "image/png", image(lp));
            } else if (lp.startsWith("/uploads/")) {
                byte[] b = backend.uploaded(path);
                send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
            } else if (lp.startsWith("/index.php/") || !"GET".equals(ex.getRequestMethod())) {
                json(ex, backend.call(host, path, params, token));
            } else {
                // Any other GET gets a placeholder page whose only content is the host and path it
                // was asked for.
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                        + "</title></head><body><h3>" + host + path + "</h3></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A solid-colour PNG whose colour follows its name. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] b = images.get(name);
        if (b == null) {
            // Images are never fetched from anywhere; each /img/ path gets a generated 64×64
            // single-colour PNG. The PNG is cached by path, so the same path always returns the
            // same bytes.
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
            images.put(name, b);
        }
        return b;
    }

    /** Text parts go to params; the file part's name and bytes to file[0], file[1]. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Object[] file) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                file[0] = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                file[1] = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void decodeForm(String form, Map<String, String> params) {
        if (form == null) return;
        try {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }
}
