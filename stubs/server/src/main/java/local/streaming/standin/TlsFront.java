/*
 * Unlike the real services for these names, which the app's clients would reach as separate hosts,
 * every call here goes to one HTTP proxy on the loopback address. A CONNECT to a name in the
 * served set gets a 200 reply, then a TLS handshake with a self-signed certificate that keytool
 * makes once per directory and that only the generated trust store vouches for. The decrypted
 * bytes are then piped to the local HTTP server. A plain proxied request is piped as it came, and
 * any host outside the set gets a 403.
 */
package local.streaming.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in front door of the stand-in backend: an HTTP proxy on the loopback address. The app's HTTP
 * clients reach it through the JVM proxy settings (https.proxyHost/https.proxyPort). A CONNECT to one of
 * the served host names is answered here with TLS (certificate made by the JDK's keytool, trusted through
 * javax.net.ssl.trustStore) and handed to the local HTTP server; any other host is refused, so nothing
 * leaves this machine.
 */
final class TlsFront {
    static final String PASSWORD = "standin";
    private static final Logger LOG = Logger.getLogger("stand-in");

    private final ServerSocket socket;
    private final SSLContext tls;
    private final int httpPort;
    private final Set<String> hosts;
    private final ExecutorService pool;
    private volatile boolean open = true;

    TlsFront(int port, Path keyStore, int httpPort, Set<String> hosts, ExecutorService pool) throws Exception {
        this.httpPort = httpPort;
        this.hosts = hosts;
        this.pool = pool;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        // The JDK's own TLS, whatever provider an in-process test (Robolectric's Conscrypt) puts first.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stand-in-front");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        open = false;
        socket.close();
    }

    private void acceptLoop() {
        while (open) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                if (open) LOG.warning("front: " + e);
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            byte[] head = readHead(in);
            if (head == null) {
                client.close();
                return;
            }
            String text = new String(head, StandardCharsets.ISO_8859_1);
            String[] line = text.substring(0, text.indexOf("\r\n")).split(" ");
            OutputStream out = client.getOutputStream();
            if (line.length < 3) {
                refuse(client, "400 Bad Request");
                return;
            }
            if (line[0].equals("CONNECT")) {
                String host = line[1].contains(":") ? line[1].substring(0, line[1].lastIndexOf(':')) : line[1];
                if (!hosts.contains(host.toLowerCase())) {
                    LOG.info("front: refused CONNECT " + line[1]);
                    refuse(client, "403 Forbidden");
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket secured = (SSLSocket) tls.getSocketFactory().createSocket(client, null, true);
                secured.setUseClientMode(false);
                secured.startHandshake();
                pipe(secured, secured.getInputStream(), null);
            } else {
                // A plain proxied request names the whole URL: only the served hosts are answered.
                String host = URI.create(line[1]).getHost();
                if (host == null || !hosts.contains(host.toLowerCase())) {
                    LOG.info("front: refused " + line[0] + " " + line[1]);
                    refuse(client, "403 Forbidden");
                    return;
                }
                pipe(client, in, head);
            }
        } catch (Exception e) {
            LOG.fine("front: " + e);
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static void refuse(Socket client, String status) throws IOException {
        client.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        client.close();
    }

    /** Copies both ways between the client and the local HTTP server until either side closes. */
    private void pipe(Socket client, InputStream clientIn, byte[] firstBytes) throws IOException {
        Socket server = new Socket(InetAddress.getLoopbackAddress(), httpPort);
        OutputStream serverOut = server.getOutputStream();
        if (firstBytes != null) serverOut.write(firstBytes);
        pool.execute(() -> copy(server, clientIn, serverOut, client));
        try {
            copy(client, server.getInputStream(), client.getOutputStream(), server);
        } catch (IOException e) {
            server.close();
        }
    }

    private static void copy(Socket a, InputStream from, OutputStream to, Socket b) {
        byte[] buffer = new byte[16384];
        try {
            int n;
            while ((n = from.read(buffer)) >= 0) {
                to.write(buffer, 0, n);
                to.flush();
            }
        } catch (IOException ignored) {
            // the other side went away
        } finally {
            try {
                a.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            try {
                b.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** Reads up to and including the blank line that ends the request head, one byte at a time. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        while (head.size() < 65536) {
            int b = in.read();
            if (b < 0) return null;
            head.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) ? state + 1
                    : (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            if (state == 4) return head.toByteArray();
        }
        return null;
    }

    /**
     * Makes the key store (key pair and certificate for the served names) and the trust store with that
     * certificate, using the JDK's keytool, unless both are already in dir.
     */
    static synchronized Path[] ensureStores(Path dir, List<String> names) throws Exception {
        Path keyStore = dir.resolve("stand-in-keys.p12");
        Path trustStore = dir.resolve("stand-in-trust.p12");
        if (Files.isRegularFile(keyStore) && Files.isRegularFile(trustStore)) {
            return new Path[] {keyStore, trustStore};
        }
        Files.createDirectories(dir);
        Path work = Files.createTempDirectory(dir, "make");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
        for (String name : names) san.append(",dns:").append(name);
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Path keys = work.resolve("keys.p12");
        Path cert = work.resolve("cert.pem");
        Path trust = work.resolve("trust.p12");
        run(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stand-in backend", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keys.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        run(keytool, "-exportcert", "-rfc", "-alias", "stand-in", "-keystore", keys.toString(),
                "-storepass", PASSWORD, "-file", cert.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "stand-in", "-file", cert.toString(),
                "-storetype", "PKCS12", "-keystore", trust.toString(), "-storepass", PASSWORD);
        Files.move(keys, keyStore, StandardCopyOption.REPLACE_EXISTING);
        Files.move(trust, trustStore, StandardCopyOption.REPLACE_EXISTING);
        Files.deleteIfExists(cert);
        Files.deleteIfExists(work);
        return new Path[] {keyStore, trustStore};
    }

    private static void run(String... command) throws Exception {
        List<String> args = new ArrayList<>(List.of(command));
        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }
}
