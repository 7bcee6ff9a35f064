/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the route table.
 */
package bankstub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes by method and path. A pattern is a path relative to the base URL, as in the app's API
 * interface; a segment written {name} matches any one segment and is handed to the handler as a
 * path parameter. Version 1 routes answer in the {"status":"ok","response":...} envelope, version 2
 * routes answer the bare payload.
 */
public final class BankRoutes {

    public interface Handler {
        /**
         * Returns the payload (a JsonElement or anything Gson can write), or a whole MockResponse
         * (files, WebSocket upgrades), which is sent as it is.
         */
        Object handle(BankCall call) throws BankError;
    }

    static final class Route {
        final String method;
        final String[] segments;
        final int version;
        final Handler handler;

        Route(String method, String pattern, int version, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.version = version;
            this.handler = handler;
        }

        boolean matches(String method, List<String> path, Map<String, String> pathParams) {
            if (!this.method.equals(method) || segments.length != path.size()) {
                return false;
            }
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    pathParams.put(segments[i].substring(1, segments[i].length() - 1), path.get(i));
                } else if (!segments[i].equals(path.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void v1(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, 1, handler));
    }

    public void v2(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, 2, handler));
    }

    /**
     * The first route that matches the decoded path segments, with its path parameters put into
     * pathParams, or null. Exact segments are not preferred over parameters, so register the exact
     * ones first.
     */
    Route match(String method, List<String> segments, Map<String, String> pathParams) {
        for (Route route : routes) {
            pathParams.clear();
            if (route.matches(method, segments, pathParams)) {
                return route;
            }
        }
        pathParams.clear();
        return null;
    }
}
