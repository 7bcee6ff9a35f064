/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * signing in and out, and the message texts.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Identification by the client certificate opens a session (cookie); authentication by the
 * password makes it usable; logout ends it. A user with an SMS process to do (ProcessEndpoints)
 * gets that process's code from identification instead of the name.
 */
final class SessionEndpoints {

    private SessionEndpoints() {
    }

    static void register(BankRoutes routes) {
        routes.v1("POST", "backend/secure/api/frontend/identification", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                if (call.certificateLogin == null) {
                    throw new BankError(403, "identificationexception_certificate_required");
                }
                JsonObject user = call.data.user(call.certificateLogin);
                call.openSession(call.certificateLogin,
                        user.getAsJsonArray("organizations").get(0).getAsString());
                // A user with a process to do gets its code; the session lets the process's calls in.
                String pending = ProcessEndpoints.pendingProcess(user);
                if (pending != null) {
                    throw new BankError(403, pending);
                }
                JsonObject identification = new JsonObject();
                identification.addProperty("fullName", user.get("fullName").getAsString());
                return identification;
            }
        });

        routes.v1("POST", "backend/secure/api/frontend/authentication", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                if (call.session == null || !call.session.login.equals(call.certificateLogin)) {
                    throw new BankError(401, "session_expired_or_closed");
                }
                JsonObject user = call.user();
                JsonObject authentication = new JsonObject();
                if (!user.get("password").getAsString().equals(call.form("password"))) {
                    JsonArray messages = new JsonArray();
                    messages.add(call.data.message("authentication_wrong_password"));
                    JsonObject formErrors = new JsonObject();
                    formErrors.add("password", messages);
                    authentication.addProperty("authenticated", false);
                    authentication.add("formErrors", formErrors);
                    SecurityEndpoints.log(call, "AUTHENTICATION", false);
                    return authentication;
                }
                call.session.authenticated = true;
                SecurityEndpoints.log(call, "AUTHENTICATION", true);
                user.addProperty("pushToken", call.form("pushToken"));
                user.addProperty("pushEnabled", Boolean.parseBoolean(call.form("pushEnabled")));
                authentication.addProperty("authenticated", true);
                return authentication;
            }
        });

        routes.v1("POST", "backend/api/frontend/logout", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                call.closeSession();
                return null;
            }
        });

        // assets/messages/messages.<language>.json: the flat code-to-text map of that language.
        routes.v2("GET", "assets/messages/{file}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String file = call.pathParam("file");
                JsonObject all = call.data.object("messages");
                if (file.startsWith("messages.") && file.endsWith(".json")) {
                    String language = file.substring("messages.".length(), file.length() - ".json".length());
                    if (all.has(language)) {
                        return all.getAsJsonObject(language);
                    }
                }
                throw new BankError(404, "not_found", "No such file: " + file);
            }
        });
    }
}
