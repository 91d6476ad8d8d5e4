// Stand-in for Amazon S3 (not reachable here), for the one call the app makes: AWSUploadUtil's PutObject
// through the real aws-android-sdk-s3 client. A small HTTP server on the loopback address: PUT /bucket/key
// stores the object (the SDK's aws-chunked body decoded) in a folder of this run and answers with its MD5 as
// ETag (the client checks it); GET /bucket/key serves it back, at the URL the client's getResourceUrl gives.
// The real client is pointed at it by the SDK's own setting: the system property
// com.amazonaws.regions.RegionUtils.fileOverride names a regions file giving this server as every region's s3.
package backend;

import com.amazonaws.regions.Regions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class S3Server {
    private HttpServer http;
    private File dir;

    /** Starts the server on the loopback address (port 0: a free one), storing objects in a new folder of this run. */
    public static S3Server start(int port) {
        S3Server s = new S3Server();
        try {
            s.dir = Files.createTempDirectory("s3-objects").toFile();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String url() { return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort(); }

    /**
     * Writes the AWS SDK's regions file naming this server as s3's endpoint and sets the SDK's property to it
     * (read once, when a client first looks up a region). The client's setRegion drops what precedes the first
     * "://" of the Hostname and adds its own https only when no scheme is left, so the plain-http url is given
     * with a scheme in front of it.
     */
    public S3Server useForAwsSdk() {
        StringBuilder xml = new StringBuilder("<XmlRegionMetadata><Regions>");
        for (Regions r : Regions.values()) {
            xml.append("<Region><Name>").append(r.getName()).append("</Name><Domain>amazonaws.com</Domain><Endpoint>")
                    .append("<ServiceName>s3</ServiceName><Http>true</Http><Https>true</Https><Hostname>https://")
                    .append(url()).append("</Hostname></Endpoint></Region>");
        }
        xml.append("</Regions></XmlRegionMetadata>");
        try {
            File file = File.createTempFile("s3-regions", ".xml");
            Files.write(file.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
            file.deleteOnExit();
            System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", file.getAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private void serve(HttpExchange ex) throws IOException {
        File object = new File(dir, ex.getRequestURI().getPath());
        byte[] body = readAll(ex.getRequestBody());
        switch (ex.getRequestMethod()) {
            case "PUT": {
                String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
                if (sha != null && sha.startsWith("STREAMING-")) body = unchunk(body);
                object.getParentFile().mkdirs();
                Files.write(object.toPath(), body);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                ex.sendResponseHeaders(200, -1);
                ex.close();
                return;
            }
            case "GET":
                if (object.isFile()) {
                    byte[] out = Files.readAllBytes(object.toPath());
                    String type = URLConnection.guessContentTypeFromName(object.getName());
                    ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                    ex.sendResponseHeaders(200, out.length);
                    try (OutputStream os = ex.getResponseBody()) { os.write(out); }
                    return;
                }
                reply(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            default:
                reply(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private static void reply(HttpExchange ex, int status, String code, String message) throws IOException {
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Decodes an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n", ending with size 0. */
    static byte[] unchunk(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (true) {
            int eol = i;
            while (in[eol] != '\r') eol++;
            String header = new String(in, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) return out.toByteArray();
            out.write(in, eol + 2, size);
            i = eol + 2 + size + 2;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
