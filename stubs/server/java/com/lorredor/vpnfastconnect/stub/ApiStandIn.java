// Stand-in for the app's servers (the storage bucket with the JSON files, the config host, the ip-api.com lookup) and its VPN servers: a local HTTP server on 127.0.0.1 serving the files of apidata/ (stubs/server/data).
package com.lorredor.vpnfastconnect.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStandIn {
    // URL-mode paths (under the config's apiDomain) and the storage objects they serve
    private static final String[][] URL_MODE_ROUTES = {
            {"/CONFIG/", "CONFIG/"},
            {"/list_country_v2.json", "list_country.json"},
            {"/JSON_V2/", "VPN/"},
            {"/VPN_VIP/", "VPN-VIP/"},
            {"/VPN_BACKUP/", "VPN-BACKUP/"}};
    private static final Pattern STORAGE_PATH = Pattern.compile("/v0/b/[^/]+/o/([^/]+)");
    private static final Pattern OVPN = Pattern.compile("\\$\\{ovpn:([\\w-]+)}");

    private final HttpServer http;
    private final ServerSocket vpnServer;
    private final int closedPort;
    private volatile String droppedPrefix;

    private ApiStandIn(HttpServer http, ServerSocket vpnServer, int closedPort) {
        this.http = http;
        this.vpnServer = vpnServer;
        this.closedPort = closedPort;
    }

    /** Starts the server, the reachable VPN server and picks a closed port, all on 127.0.0.1 and free ports. */
    public static ApiStandIn start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ServerSocket closed = new ServerSocket(0, 1, loopback);
        int closedPort = closed.getLocalPort();
        closed.close();
        final ServerSocket vpnServer = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(() -> {
            while (!vpnServer.isClosed()) {
                try {
                    vpnServer.accept().close();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "ApiStandIn-vpn");
        acceptor.setDaemon(true);
        acceptor.start();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        ApiStandIn server = new ApiStandIn(http, vpnServer, closedPort);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The config host: apiDomain of the served config and the app's fallback address. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The storage bucket's base URL (Firebase mode), ending in "/". */
    public String storageUrl() {
        return baseUrl() + "/v0/b/stand-in/o/";
    }

    /** The IP lookup (stands in for http://ip-api.com/json). */
    public String ipLookupUrl() {
        return baseUrl() + "/json";
    }

    /** The port of the VPN server that accepts connections. */
    public int reachableVpnPort() {
        return vpnServer.getLocalPort();
    }

    /** The port of the VPN server that refuses connections. */
    public int closedVpnPort() {
        return closedPort;
    }

    /** The system properties that point the app's fixed addresses at this server. */
    public Map<String, String> appSettings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("vpnfastconnect.apiBaseUrl", storageUrl());
        settings.put("vpnfastconnect.ipLookupUrl", ipLookupUrl());
        settings.put("vpnfastconnect.fallbackApiUrl", baseUrl());
        return settings;
    }

    /** Drops, unanswered as a server that is down, every request whose path starts with this prefix; null drops none. */
    public void dropRequestsUnder(String pathPrefix) {
        droppedPrefix = pathPrefix;
    }

    public void stop() {
        http.stop(0);
        try {
            vpnServer.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String body;
        String dropped = droppedPrefix;
        if (dropped != null && path.startsWith(dropped)) {
            exchange.close();
            return;
        }
        if (path.equals("/json")) {
            body = ipLookup(exchange.getRemoteAddress().getAddress().getHostAddress());
        } else {
            // The query is ignored, so an object's content comes back with or without alt=media;
            // Firebase Storage sends the object's metadata when alt=media is absent.
            body = storageObject(objectName(path));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // Firebase mode: /v0/b/<bucket>/o/<object with %2F>; URL mode: the routes above
    private static String objectName(String rawPath) {
        Matcher storage = STORAGE_PATH.matcher(rawPath);
        if (storage.matches()) {
            return storage.group(1).replace("%2F", "/");
        }
        for (String[] route : URL_MODE_ROUTES) {
            if (rawPath.startsWith(route[0])) {
                return route[1] + rawPath.substring(route[0].length());
            }
        }
        return null;
    }

    private String storageObject(String name) throws IOException {
        if (name == null || !name.endsWith(".json")) {
            return null;
        }
        String text = data("storage/" + name);
        if (text == null) {
            return null;
        }
        Matcher ovpn = OVPN.matcher(substitute(text));
        StringBuffer served = new StringBuffer();
        while (ovpn.find()) {
            String config = substitute(data("ovpn/" + ovpn.group(1) + ".ovpn"));
            ovpn.appendReplacement(served, Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)));
        }
        ovpn.appendTail(served);
        return served.toString();
    }

    private String substitute(String text) {
        return text.replace("${base}", baseUrl())
                .replace("${reachablePort}", String.valueOf(reachableVpnPort()))
                .replace("${closedPort}", String.valueOf(closedVpnPort()));
    }

    // ip-api's answer for the caller's address; the country comes from iplookup.txt, else ""
    private static String ipLookup(String address) throws IOException {
        String code = "";
        String country = "";
        for (String line : data("iplookup.txt").split("\n")) {
            String[] row = line.trim().split("\\s+", 3);
            if (row.length == 3 && row[0].equals(address)) {
                code = row[1];
                country = row[2];
            }
        }
        // Only query, country and countryCode are sent; ip-api.com also sends status and further
        // fields.
        return "{\"query\":\"" + address + "\",\"country\":\"" + country + "\",\"countryCode\":\"" + code + "\"}";
    }

    // a data file without its header comment lines, or null if there is none
    private static String data(String name) throws IOException {
        InputStream in = ApiStandIn.class.getResourceAsStream("/apidata/" + name);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8).replaceFirst("^((//|#)[^\n]*\n)*", "");
    }
}
