/*
 * The stand-in for the bank's backend (a plain stand-in; the real one is a whole bank): an HTTPS
 * server on localhost, built on okhttp's MockWebServer, that keeps the bank's data in memory,
 * seeded from stubs/bank/seed.json, and answers the app's API from that data.
 */
package bankstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The bank server: TLS with its own CA, client certificates asked for on every connection and
 * required on paths containing /secure/, a session cookie required on the other backend paths,
 * version 1 replies in the {"status":"ok","response":...} envelope and version 2 replies bare.
 * Requests are handled one at a time under the data's lock.
 */
public final class BankServer {

    public static final String SESSION_COOKIE = "SESSION";

    /**
     * Where the seed is read from; default stubs/bank/seed.json under the working directory.
     */
    public static final String SEED_PROPERTY = "bank.seed";

    static final Gson GSON = new GsonBuilder().setDateFormat(BankData.DATE_FORMAT).create();

    private static BankServer shared;

    private final String seedJson;
    private final BankData data;
    private final BankCertificates certificates;
    private final BankRoutes routes = new BankRoutes();
    private final MockWebServer server = new MockWebServer();

    /**
     * The one server of this JVM (or class loader), started on first use.
     */
    public static synchronized BankServer shared() {
        if (shared == null) {
            try {
                shared = new BankServer();
            } catch (Exception e) {
                throw new IllegalStateException("The stand-in bank server could not start", e);
            }
        }
        return shared;
    }

    private BankServer() throws Exception {
        File seed = new File(System.getProperty(SEED_PROPERTY, "stubs/bank/seed.json")).getAbsoluteFile();
        seedJson = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        data = new BankData(seedJson);
        certificates = new BankCertificates(data);

        SessionEndpoints.register(routes);
        HomeEndpoints.register(routes);
        ProcessEndpoints.register(routes);
        GraphEndpoints.register(routes);
        SecurityEndpoints.register(routes);
        BotEndpoints.register(routes);
        PaymentOrderEndpoints.register(routes);
        ConversionEndpoints.register(routes);
        StatementEndpoints.register(routes);
        FormEndpoints.register(routes);
        DownloadEndpoints.register(routes);
        SignEndpoints.register(routes, certificates);

        server.useHttps(certificates.serverSocketFactory(), false);
        server.requestClientAuth();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (data) {
                    return handle(request);
                }
            }
        });
        server.start(InetAddress.getByName("localhost"), 0);
    }

    /**
     * Seeds the data again and drops every session.
     */
    public void reset() {
        synchronized (data) {
            data.load(seedJson);
        }
    }

    public String url() {
        return "https://localhost:" + server.getPort() + "/";
    }

    public String socketUrl() {
        return "wss://localhost:" + server.getPort() + "/";
    }

    /**
     * Writes the seeded user's PKCS12 file, dir/&lt;login&gt;.p12, under the password the seed gives
     * for it.
     */
    public File writeCertificate(String login, File dir) {
        JsonObject user = data.user(login);
        if (user == null) {
            throw new IllegalArgumentException("No seeded user " + login);
        }
        String password = user.getAsJsonObject("certificate").get("password").getAsString();
        File file = new File(dir, login + ".p12");
        try {
            dir.mkdirs();
            certificates.writePkcs12(login, password.toCharArray(), file);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /**
     * Writes a PKCS12 trust store (password "changeit") holding the bank's CA: what a device that
     * trusts the bank's server has in its system store. Point javax.net.ssl.trustStore at it before
     * anything sets up TLS.
     */
    public File writeTrustStore(File file) {
        try {
            java.security.KeyStore trustStore = java.security.KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("bank-ca", certificates.ca.certificate());
            file.getParentFile().mkdirs();
            try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                trustStore.store(out, "changeit".toCharArray());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    public BankData data() {
        return data;
    }

    /**
     * Ends every session, so the next call gets session_expired_or_closed.
     */
    public void expireSessions() {
        synchronized (data) {
            data.sessions.clear();
        }
    }

    private MockResponse handle(RecordedRequest request) {
        X509Certificate certificate = clientCertificate(request);
        BankCall call = new BankCall(request, data, request.getBody().clone().readUtf8(),
                certificate == null ? null : certificates.login(certificate));
        try {
            BankRoutes.Route route = routes.match(call.method, call.path, call.pathParams);
            if (route == null) {
                throw new BankError(404, "not_found", "No such endpoint: " + call.method + " " + request.getPath());
            }
            call.session = session(request);
            checkAccess(call);
            Object payload = route.handler.handle(call);
            MockResponse response = payload instanceof MockResponse
                    ? (MockResponse) payload
                    : json(200, route.version == 1 ? envelope(payload) : payload);
            return withCookies(response, call);
        } catch (BankError e) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", e.errorCode);
            error.addProperty("userMessage", e.userMessage != null ? e.userMessage : data.message(e.errorCode));
            if (e.formErrors != null) {
                error.add("formErrors", e.formErrors);
            }
            return withCookies(json(e.httpStatus, error), call);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", "internal_error");
            error.addProperty("userMessage", data.message("internal_error"));
            error.addProperty("developerMessage", String.valueOf(e));
            return json(500, error);
        }
    }

    /**
     * Paths containing /secure/ need a client certificate the bank issued, or the session that
     * identification opened with one (the app's plain client carries no certificate); the other
     * backend paths need an authenticated session; assets are open.
     */
    private void checkAccess(BankCall call) throws BankError {
        if (call.path.contains("secure")) {
            if (call.certificateLogin == null && call.session == null) {
                throw new BankError(403, "identificationexception_certificate_required");
            }
        } else if ("backend".equals(call.path.get(0))) {
            if (call.session == null || !call.session.authenticated) {
                throw new BankError(401, "session_expired_or_closed");
            }
        }
    }

    private BankData.Session session(RecordedRequest request) {
        String cookies = request.getHeader("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && SESSION_COOKIE.equals(pair[0])) {
                return data.sessions.get(pair[1]);
            }
        }
        return null;
    }

    private X509Certificate clientCertificate(RecordedRequest request) {
        if (request.getHandshake() == null) {
            return null;
        }
        List<Certificate> peer = request.getHandshake().peerCertificates();
        return peer.isEmpty() ? null : (X509Certificate) peer.get(0);
    }


    private static JsonObject envelope(Object payload) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", "ok");
        envelope.add("response", GSON.toJsonTree(payload));
        return envelope;
    }

    private static MockResponse json(int status, Object body) {
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    private static MockResponse withCookies(MockResponse response, BankCall call) {
        for (String cookie : call.setCookies) {
            response.addHeader("Set-Cookie", cookie);
        }
        return response;
    }
}
