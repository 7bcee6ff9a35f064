/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the security log, the organization's users and their rights, and the password change.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The security log holds the sign-ins, sign-outs and password changes of each user (table
 * securityLogEvents, with the bookkeeping keys login and sessionId); a user sees their own. The
 * organization's users (table organizationUsers) carry the accounts (allowedAccounts) and
 * document types (dtypesDetails) each may work with. The password policy is the seed's
 * passwordPolicy.
 */
final class SecurityEndpoints {

    /**
     * The stand-in listens on the loopback only, so that is where every client comes from
     * (MockWebServer does not hand the peer's address to the dispatcher).
     */
    private static final String CLIENT_IP = "127.0.0.1";

    private SecurityEndpoints() {
    }

    static void register(BankRoutes routes) {
        routes.v2("GET", "backend/v2/api/frontend/security_log_events", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String from = day(call, "from", "000000");
                String to = day(call, "to", "235959");
                List<JsonObject> events = call.data.table("securityLogEvents");
                List<JsonObject> found = new ArrayList<>();
                // Newest first.
                for (int i = events.size() - 1; i >= 0; i--) {
                    JsonObject event = reply(call.data, events.get(i));
                    String created = event.get("created").getAsString();
                    if (events.get(i).get("login").getAsString().equals(call.session.login)
                            && (from == null || created.compareTo(from) >= 0)
                            && (to == null || created.compareTo(to) <= 0)
                            && contains(event, "ip", call.query("ip"))
                            && equal(event, "securityLogEvent", call.query("securityLogEvent"))
                            && equal(event, "status", call.query("status"))
                            && equal(event, "sessionStatus", call.query("sessionStatus"))) {
                        found.add(event);
                    }
                }
                return page(call, found);
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/organization_users", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject user : call.data.ofOrganization("organizationUsers", call.organizationId())) {
                    if (contains(user, "userIin", call.query("userIin"))
                            && contains(user, "userFullName", call.query("userFullName"))
                            && equal(user, "applicationRole", call.query("applicationRole"))) {
                        found.add(personalUser(call, user));
                    }
                }
                return page(call, found);
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/organization_users/{userId}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                return personalUser(call, organizationUser(call, "userId", call.pathParam("userId")));
            }
        });

        routes.v2("DELETE", "backend/v2/api/frontend/organization_users/{userIin}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                call.data.table("organizationUsers").remove(organizationUser(call, "userIin", call.pathParam("userIin")));
                return new JsonObject();
            }
        });

        // The user must set a new password at the next sign-in.
        routes.v2("PUT", "backend/v2/api/frontend/organization_users/{userIin}/reset_password", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                organizationUser(call, "userIin", call.pathParam("userIin")).addProperty("passwordReset", true);
                JsonObject user = call.data.find("users", "iin", call.pathParam("userIin"));
                if (user != null) {
                    user.addProperty("requirePasswordChange", true);
                }
                return new JsonObject();
            }
        });

        routes.v2("POST", "backend/personal/user/set_account_allowed", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject body = call.json().getAsJsonObject();
                JsonObject user = organizationUser(call, "userIin", body.get("employeeIin").getAsString());
                JsonElement iban = body.get("iban");
                boolean ofOrganization = false;
                for (JsonObject account : call.data.ofOrganization("accounts", call.organizationId())) {
                    ofOrganization |= account.get("iban").equals(iban);
                }
                if (!ofOrganization) {
                    throw new BankError(400, "account_not_available");
                }
                JsonArray allowed = user.getAsJsonArray("allowedAccounts");
                allowed.remove(iban);
                if (body.get("allowed").getAsBoolean()) {
                    allowed.add(iban);
                }
                return new JsonObject();
            }
        });

        routes.v2("POST", "backend/personal/user/set_dtype_allowed", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject body = call.json().getAsJsonObject();
                JsonObject user = organizationUser(call, "userIin", body.get("employeeIin").getAsString());
                JsonObject dTypes = user.getAsJsonObject("dtypesDetails");
                String dType = body.get("dType").getAsString();
                if (!dTypes.has(dType)) {
                    throw new BankError(400, "directive_type_not_available");
                }
                dTypes.addProperty(dType, body.get("allowed").getAsBoolean());
                return new JsonObject();
            }
        });

        routes.v2("GET", "backend/secure/api/frontend/password/requirements", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return call.data.object("passwordPolicy");
            }
        });

        routes.v1("POST", "backend/api/frontend/password/update", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                updatePassword(call);
                return null;
            }
        });
    }

    /**
     * Records an event of the call's session in its user's security log.
     */
    static void log(BankCall call, String securityLogEvent, boolean success) {
        String now = BankData.formatDate(new Date());
        JsonObject first = call.data.find("securityLogEvents", "sessionId", call.session.id);
        JsonObject event = new JsonObject();
        event.addProperty("login", call.session.login);
        event.addProperty("sessionId", call.session.id);
        event.addProperty("created", now);
        event.addProperty("ip", CLIENT_IP);
        event.addProperty("securityLogEvent", securityLogEvent);
        event.addProperty("status", success ? "SUCCESS" : "FAIL");
        event.addProperty("success", success);
        event.addProperty("sessionOpened", first != null ? first.get("sessionOpened").getAsString() : now);
        event.add("sessionClosed", JsonNull.INSTANCE);
        call.data.table("securityLogEvents").add(event);
    }

    /**
     * Records the sign-out, and the session's end on each of its events.
     */
    static void logSignOut(BankCall call) {
        log(call, "LOGOUT", true);
        String now = BankData.formatDate(new Date());
        for (JsonObject event : call.data.table("securityLogEvents")) {
            if (event.get("sessionId").getAsString().equals(call.session.id)) {
                event.addProperty("sessionClosed", now);
            }
        }
    }

    /**
     * The current password must be given; the new one must keep the policy, match its
     * confirmation and be none of the last PASSWORD_NUMBER_OF_NON_REPEATING passwords. Errors go
     * back as form errors on the fields (currentPassword, password1, password2).
     */
    private static void updatePassword(BankCall call) throws BankError {
        JsonObject body = call.json().getAsJsonObject();
        JsonObject user = call.user();
        JsonObject policy = call.data.object("passwordPolicy");
        String current = string(body, "currentPassword");
        String password = string(body, "password1");
        JsonObject formErrors = new JsonObject();
        if (!user.get("password").getAsString().equals(current)) {
            addError(formErrors, "currentPassword", call.data.message("password_wrong_current"));
        }
        if (password.length() < policy.get("PASSWORD_MIN_LENGTH").getAsInt()
                || password.length() > policy.get("PASSWORD_MAX_LENGTH").getAsInt()) {
            addError(formErrors, "password1", String.format(call.data.message("password_policy_length"),
                    policy.get("PASSWORD_MIN_LENGTH").getAsInt(), policy.get("PASSWORD_MAX_LENGTH").getAsInt()));
        }
        if (policy.get("PASSWORD_REQUIRE_NUMBERS").getAsBoolean() && !password.matches(".*\\d.*")) {
            addError(formErrors, "password1", call.data.message("password_policy_numbers"));
        }
        String characters = policy.get("PASSWORD_REQUIRE_CHARACTERS").getAsString();
        boolean hasCharacter = false;
        for (char c : characters.toCharArray()) {
            hasCharacter |= password.indexOf(c) >= 0;
        }
        if (!characters.isEmpty() && !characters.equalsIgnoreCase("false") && !hasCharacter) {
            addError(formErrors, "password1", String.format(call.data.message("password_policy_characters"), characters));
        }
        if (policy.get("PASSWORD_REQUIRE_DIFFERENT_REGISTER").getAsBoolean()
                && (password.equals(password.toLowerCase(Locale.ROOT)) || password.equals(password.toUpperCase(Locale.ROOT)))) {
            addError(formErrors, "password1", call.data.message("password_policy_different_register"));
        }
        // The last passwords: the ones before, and the current one.
        JsonArray history = user.has("passwordHistory") ? user.getAsJsonArray("passwordHistory").deepCopy() : new JsonArray();
        history.add(user.get("password"));
        int nonRepeating = policy.get("PASSWORD_NUMBER_OF_NON_REPEATING").getAsInt();
        while (history.size() > nonRepeating) {
            history.remove(0);
        }
        if (history.contains(body.get("password1"))) {
            addError(formErrors, "password1", String.format(call.data.message("password_policy_non_repeating"), nonRepeating));
        }
        if (!password.equals(string(body, "password2"))) {
            addError(formErrors, "password2", call.data.message("password_policy_not_same"));
        }
        if (formErrors.size() > 0) {
            log(call, "PASSWORD_UPDATE", false);
            throw new BankError(400, "formerrorsexception_form_errors", null, formErrors);
        }
        user.add("passwordHistory", history);
        user.addProperty("password", password);
        user.addProperty("requirePasswordChange", false);
        log(call, "PASSWORD_UPDATE", true);
    }

    /**
     * An event as the app gets it: without the bookkeeping keys, with the state of its session.
     */
    private static JsonObject reply(BankData data, JsonObject record) {
        JsonObject event = record.deepCopy();
        String sessionId = event.remove("sessionId").getAsString();
        event.remove("login");
        if (!record.get("sessionClosed").isJsonNull()) {
            event.addProperty("sessionStatus", "CLOSED");
        } else {
            event.addProperty("sessionStatus", data.sessions.containsKey(sessionId) ? "OPENED" : "EXPIRED");
        }
        return event;
    }

    /**
     * A user of the session's organization as the app gets it: each account of the organization,
     * checked when the user may work with it.
     */
    private static JsonObject personalUser(BankCall call, JsonObject record) {
        JsonObject user = record.deepCopy();
        user.remove("organizationId");
        JsonArray allowed = (JsonArray) user.remove("allowedAccounts");
        JsonArray accountDetails = new JsonArray();
        for (JsonObject account : call.data.ofOrganization("accounts", call.organizationId())) {
            JsonObject detail = new JsonObject();
            detail.add("iban", account.get("iban"));
            detail.add("currencyCode", account.getAsJsonObject("currency").get("code"));
            detail.addProperty("checked", allowed.contains(account.get("iban")));
            accountDetails.add(detail);
        }
        user.add("accountDetails", accountDetails);
        return user;
    }

    private static JsonObject organizationUser(BankCall call, String key, String value) throws BankError {
        for (JsonObject user : call.data.ofOrganization("organizationUsers", call.organizationId())) {
            if (user.get(key).getAsString().equals(value)) {
                return user;
            }
        }
        throw new BankError(404, "organization_user_not_found");
    }

    /**
     * The page the query names (page from 0, pageSize) under "result".
     */
    private static JsonObject page(BankCall call, List<JsonObject> records) {
        int page = call.query("page") != null ? Integer.parseInt(call.query("page")) : 0;
        int pageSize = call.query("pageSize") != null ? Integer.parseInt(call.query("pageSize")) : records.size();
        JsonArray result = new JsonArray();
        for (int i = page * pageSize; i < Math.min(records.size(), (page + 1) * pageSize); i++) {
            result.add(records.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /**
     * The day the query parameter gives (dd.MM.yyyy) as a date of the log with the given time, or
     * null without one.
     */
    private static String day(BankCall call, String name, String time) throws BankError {
        String value = call.query(name);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyyMMdd").format(new SimpleDateFormat("dd.MM.yyyy").parse(value)) + time;
        } catch (ParseException e) {
            throw new BankError(400, "wrong_date", value);
        }
    }

    private static boolean equal(JsonObject record, String key, String value) {
        return value == null || value.isEmpty()
                || (record.has(key) && !record.get(key).isJsonNull() && record.get(key).getAsString().equals(value));
    }

    private static boolean contains(JsonObject record, String key, String value) {
        return value == null || value.isEmpty() || (record.has(key) && !record.get(key).isJsonNull()
                && record.get(key).getAsString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT)));
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static void addError(JsonObject formErrors, String field, String message) {
        if (!formErrors.has(field)) {
            formErrors.add(field, new JsonArray());
        }
        formErrors.getAsJsonArray(field).add(message);
    }
}
