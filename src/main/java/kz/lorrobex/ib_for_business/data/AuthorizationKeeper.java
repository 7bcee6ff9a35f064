package kz.lorrobex.ib_for_business.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of the session: the cookies the server set, by name. Kept in memory only.
 */
public class AuthorizationKeeper {

    private static AuthorizationKeeper instance;

    private final Map<String, String> cookies = new LinkedHashMap<>();

    public static synchronized AuthorizationKeeper getInstance() {
        if (instance == null) {
            instance = new AuthorizationKeeper();
        }
        return instance;
    }

    /**
     * Takes the name=value part of each Set-Cookie header; a later value replaces an earlier one
     * of the same name.
     */
    public synchronized void saveCookies(List<String> setCookieHeaders) {
        for (String header : setCookieHeaders) {
            String pair = header.split(";", 2)[0].trim();
            int index = pair.indexOf('=');
            if (index > 0) {
                cookies.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
            }
        }
    }

    /**
     * The Cookie header value, or null when nothing is stored.
     */
    public synchronized String getAuthorizationToken() {
        if (cookies.isEmpty()) {
            return null;
        }
        StringBuilder token = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            if (token.length() > 0) {
                token.append("; ");
            }
            token.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return token.toString();
    }

    public synchronized void clearAuthorizationToken() {
        cookies.clear();
    }
}
