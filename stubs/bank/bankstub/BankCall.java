/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * one request as a handler sees it.
 */
package bankstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The request, the bank's data, the session the cookie names (if any) and the user of the client
 * certificate (on secure paths). Handlers read parameters here and may open or end the session.
 */
public final class BankCall {

    public final RecordedRequest request;
    public final BankData data;
    public final String method;
    /**
     * Decoded path segments, relative to the base URL.
     */
    public final List<String> path;
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    public final String body;

    /**
     * The session of the request's cookie; null when there is none or it has ended.
     */
    public BankData.Session session;

    /**
     * The seeded user whose certificate the client presented; null without one.
     */
    public final String certificateLogin;

    /**
     * Set-Cookie headers to send with the reply.
     */
    final List<String> setCookies = new ArrayList<>();

    private Map<String, List<String>> form;

    BankCall(RecordedRequest request, BankData data, String body, String certificateLogin) {
        this.request = request;
        this.data = data;
        this.method = request.getMethod();
        this.path = request.getRequestUrl().pathSegments();
        this.body = body;
        this.certificateLogin = certificateLogin;
    }

    /**
     * A query parameter, or null.
     */
    public String query(String name) {
        return request.getRequestUrl().queryParameter(name);
    }

    /**
     * A form field (application/x-www-form-urlencoded body), or null.
     */
    public String form(String name) {
        List<String> values = formFields().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * All form fields in the order sent; a repeated name keeps all its values.
     */
    public Map<String, List<String>> formFields() {
        if (form == null) {
            form = new LinkedHashMap<>();
            HttpUrl url = HttpUrl.get("http://localhost/?" + (body == null ? "" : body));
            for (String name : url.queryParameterNames()) {
                form.put(name, url.queryParameterValues(name));
            }
        }
        return form;
    }

    /**
     * The JSON body.
     */
    public JsonElement json() {
        return JsonParser.parseString(body);
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /**
     * The session's user; the route table only lets authenticated sessions reach non-secure
     * backend paths.
     */
    public JsonObject user() {
        return session == null ? null : data.user(session.login);
    }

    /**
     * The organization the session works for.
     */
    public String organizationId() {
        return session == null ? null : session.organizationId;
    }

    /**
     * Opens a new session for the user, sends its cookie and records the sign-in in the security
     * log.
     */
    public BankData.Session openSession(String login, String organizationId) {
        BankData.Session newSession = new BankData.Session(java.util.UUID.randomUUID().toString(), login, organizationId);
        data.sessions.put(newSession.id, newSession);
        setCookies.add(BankServer.SESSION_COOKIE + "=" + newSession.id + "; Path=/; HttpOnly; Secure");
        session = newSession;
        SecurityEndpoints.log(this, "IDENTIFICATION", true);
        return newSession;
    }

    /**
     * Ends the session, records it in the security log and tells the client to drop its cookie.
     */
    public void closeSession() {
        if (session != null) {
            SecurityEndpoints.logSignOut(this);
            data.sessions.remove(session.id);
            session = null;
        }
        setCookies.add(BankServer.SESSION_COOKIE + "=; Path=/; Max-Age=0");
    }
}
