/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the processes confirmed by an SMS code: first log-on, password recovery, certificate activation
 * and setting the phone.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Each process has a send step, which sends a new code by SMS (here: the server's log, for the
 * person running it) and keeps it in the table "sms" until it is used, and a check step, which
 * checks the code and makes the change. The user is the client certificate's, or the session's
 * that identification opened. Replies are empty; a wrong field is a form error on that field.
 */
final class ProcessEndpoints {

    private static final String PATH = "backend/secure/api/frontend/process/";

    private static final SecureRandom RANDOM = new SecureRandom();

    private ProcessEndpoints() {
    }

    /**
     * The identification error code of the process the user still has to do, or null: a user
     * without a password has never logged on, then the certificate must be activated, then the
     * phone set.
     */
    static String pendingProcess(JsonObject user) {
        if (user.get("password").isJsonNull()) {
            return "identificationexception_user_not_authorized";
        }
        JsonElement activated = user.getAsJsonObject("certificate").get("activated");
        if (activated != null && !activated.getAsBoolean()) {
            return "identificationexception_cert_not_activated";
        }
        if (user.get("phone").isJsonNull()) {
            return "identificationexception_phone_not_set";
        }
        return null;
    }

    static void register(BankRoutes routes) {
        // Phone and password are set, and the session is signed in.
        routes.v2("POST", PATH + "first_logon/send_sms", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject body = call.json().getAsJsonObject();
                return sendSms(call, "first_logon", required(call, body, "phone"), required(call, body, "password"));
            }
        });
        routes.v2("POST", PATH + "first_logon/check_sms", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject sms = checkSms(call, "first_logon", call.json().getAsJsonObject());
                JsonObject user = call.data.user(login(call));
                user.add("phone", sms.get("phone"));
                user.add("password", sms.get("password"));
                signIn(call, user);
                return new JsonObject();
            }
        });

        // The phone must be the one the bank has; the new password is set and the session signed in.
        routes.v2("POST", PATH + "password_recovery/send_sms", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject body = call.json().getAsJsonObject();
                String phone = registeredPhone(call, required(call, body, "phone"));
                return sendSms(call, "password_recovery", phone, required(call, body, "password"));
            }
        });
        routes.v2("POST", PATH + "password_recovery/check_sms", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject sms = checkSms(call, "password_recovery", call.json().getAsJsonObject());
                JsonObject user = call.data.user(login(call));
                user.add("password", sms.get("password"));
                signIn(call, user);
                return new JsonObject();
            }
        });

        // The code goes to the phone the bank has; the certificate is activated.
        routes.v2("GET", PATH + "activation_cert/send_sms", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                return sendSms(call, "activation_cert", registeredPhone(call, required(call, queryFields(call), "phone")), null);
            }
        });
        routes.v2("GET", PATH + "activation_cert/check_sms", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                checkSms(call, "activation_cert", queryFields(call));
                call.data.user(login(call)).getAsJsonObject("certificate").addProperty("activated", true);
                return new JsonObject();
            }
        });

        // The phone the code reached becomes the user's.
        routes.v2("GET", PATH + "set_phone/send_sms", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                return sendSms(call, "set_phone", required(call, queryFields(call), "phone"), null);
            }
        });
        routes.v2("GET", PATH + "set_phone/check_sms", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject sms = checkSms(call, "set_phone", queryFields(call));
                call.data.user(login(call)).add("phone", sms.get("phone"));
                return new JsonObject();
            }
        });
    }

    private static String login(BankCall call) {
        return call.certificateLogin != null ? call.certificateLogin : call.session.login;
    }

    /**
     * Sends a new code to the phone, in place of any earlier one of this user and process.
     */
    static JsonObject sendSms(BankCall call, String process, String phone, String password) {
        JsonObject old = sms(call, process);
        if (old != null) {
            call.data.table("sms").remove(old);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("login", login(call));
        sms.addProperty("process", process);
        sms.addProperty("phone", phone);
        sms.addProperty("password", password);
        sms.addProperty("code", code);
        call.data.table("sms").add(sms);
        System.out.println("Stand-in bank: SMS to " + phone + ": your code is " + code + " (" + process + ")");
        return new JsonObject();
    }

    /**
     * The sent SMS whose code and phone the fields repeat; it is used up.
     */
    static JsonObject checkSms(BankCall call, String process, JsonObject fields) throws BankError {
        JsonObject sms = sms(call, process);
        String code = required(call, fields, "code");
        if (sms == null || !sms.get("code").getAsString().equals(code)
                || !sms.get("phone").getAsString().equals(required(call, fields, "phone"))) {
            throw fieldError(call, "code", "sms_code_wrong");
        }
        call.data.table("sms").remove(sms);
        return sms;
    }

    private static JsonObject sms(BankCall call, String process) {
        for (JsonObject sms : call.data.table("sms")) {
            if (sms.get("login").getAsString().equals(login(call)) && sms.get("process").getAsString().equals(process)) {
                return sms;
            }
        }
        return null;
    }

    private static String registeredPhone(BankCall call, String phone) throws BankError {
        JsonElement registered = call.data.user(login(call)).get("phone");
        if (registered.isJsonNull() || !registered.getAsString().equals(phone)) {
            throw fieldError(call, "phone", "sms_phone_not_registered");
        }
        return phone;
    }

    private static String required(BankCall call, JsonObject fields, String name) throws BankError {
        JsonElement value = fields.get(name);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw fieldError(call, name, "field_required");
        }
        return value.getAsString();
    }

    private static JsonObject queryFields(BankCall call) {
        JsonObject fields = new JsonObject();
        fields.addProperty("phone", call.query("phone"));
        fields.addProperty("code", call.query("code"));
        return fields;
    }

    /**
     * Signs the session in as authentication does, opening one when the request has none of the
     * user's.
     */
    private static void signIn(BankCall call, JsonObject user) {
        if (call.session == null || !call.session.login.equals(user.get("login").getAsString())) {
            call.openSession(user.get("login").getAsString(), user.getAsJsonArray("organizations").get(0).getAsString());
        }
        call.session.authenticated = true;
    }

    private static BankError fieldError(BankCall call, String field, String messageCode) {
        String message = call.data.message(messageCode);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject formErrors = new JsonObject();
        formErrors.add(field, messages);
        return new BankError(400, "formerrorsexception_form_errors", message, formErrors);
    }
}
