/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the user, the organizations, the accounts overview and the dashboard.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Everything here is for the session's user and the organization the session works for, which
 * PUT organizations switches.
 */
final class HomeEndpoints {

    private static final String[] USER_FIELDS = {"fullName", "shortName", "iin", "fbId", "tgId",
            "requirePasswordChange", "entrancesBeforeLockCount", "canEdit", "firstSign"};

    private HomeEndpoints() {
    }

    static void register(BankRoutes routes) {
        routes.v2("GET", "backend/v2/api/frontend/users", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                JsonObject user = call.user();
                JsonObject reply = new JsonObject();
                for (String field : USER_FIELDS) {
                    if (user.has(field)) {
                        reply.add(field, user.get(field));
                    }
                }
                return reply;
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/organizations", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                JsonArray reply = new JsonArray();
                for (JsonElement id : call.user().getAsJsonArray("organizations")) {
                    JsonObject organization = call.data.organization(id.getAsString()).deepCopy();
                    organization.addProperty("active", id.getAsString().equals(call.organizationId()));
                    reply.add(organization);
                }
                return reply;
            }
        });

        routes.v2("PUT", "backend/v2/api/frontend/organizations", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonElement id = call.json().getAsJsonObject().get("organizationId");
                if (id == null || id.isJsonNull() || !call.user().getAsJsonArray("organizations").contains(id)) {
                    throw new BankError(400, "organization_not_available");
                }
                call.session.organizationId = id.getAsString();
                return new JsonObject();
            }
        });

        routes.v1("POST", "backend/api/frontend/accounts", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                String organizationId = call.organizationId();
                JsonObject deposits = new JsonObject();
                for (JsonObject deposit : call.data.ofOrganization("deposits", organizationId)) {
                    String group = deposit.get("group").getAsString();
                    if (!deposits.has(group)) {
                        deposits.add(group, new JsonArray());
                    }
                    deposits.getAsJsonArray(group).add(reply(deposit));
                }
                JsonObject accounts = new JsonObject();
                accounts.addProperty("state", "OK");
                accounts.add("accounts", replies(call.data.ofOrganization("accounts", organizationId)));
                accounts.add("deposits", deposits);
                accounts.add("credits", replies(call.data.ofOrganization("credits", organizationId)));
                accounts.addProperty("lastSuccess", BankData.formatDate(new Date()));
                return accounts;
            }
        });

        routes.v1("POST", "backend/api/frontend/dashboard/payment_orders", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                JsonObject reply = new JsonObject();
                reply.add("dashboardPaymentOrderOperations", operations(call.data,
                        call.data.ofOrganization("paymentOrders", call.organizationId()), "amount", "currencyCode"));
                return reply;
            }
        });

        routes.v1("POST", "backend/api/frontend/dashboard/conversions", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                JsonObject reply = new JsonObject();
                reply.add("dashboardConversionOperations", operations(call.data,
                        call.data.ofOrganization("conversions", call.organizationId()), "amountFrom", "currencyCodeFrom"));
                return reply;
            }
        });

        routes.v1("POST", "backend/api/frontend/dashboard/rates", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                JsonObject reply = new JsonObject();
                reply.add("exchangeRatesList", replies(call.data.table("exchangeRates")));
                return reply;
            }
        });
    }

    /**
     * The dashboard counters of a list of documents: how many are in each operation's statuses
     * (seed: dashboardOperations), and the written-off sums by currency.
     */
    static JsonObject operations(BankData data, List<JsonObject> documents, String amountKey, String currencyKey) {
        int forSign = 0;
        int withErrors = 0;
        int inProcessing = 0;
        int writeOff = 0;
        JsonObject sums = new JsonObject();
        for (JsonObject document : documents) {
            String operation = operationOf(data, document.get("statusCode").getAsString());
            if ("FOR_SIGN".equals(operation)) {
                forSign++;
            } else if ("WITH_ERROR".equals(operation)) {
                withErrors++;
            } else if ("IN_PROCESS".equals(operation)) {
                inProcessing++;
            } else if ("WRITE_OFF".equals(operation)) {
                writeOff++;
                String currency = document.get(currencyKey).getAsString();
                BigDecimal sum = sums.has(currency) ? sums.get(currency).getAsBigDecimal() : BigDecimal.ZERO;
                sums.addProperty(currency, sum.add(document.get(amountKey).getAsBigDecimal()));
            }
        }
        JsonObject operations = new JsonObject();
        operations.addProperty("countForSign", forSign);
        operations.addProperty("countWithErrors", withErrors);
        operations.addProperty("countInProcessing", inProcessing);
        operations.addProperty("countWriteOff", writeOff);
        operations.add("sumWriteOffMap", sums);
        return operations;
    }

    /**
     * The dashboard operation (FOR_SIGN, WITH_ERROR, IN_PROCESS, WRITE_OFF) a status code falls
     * under, or null.
     */
    static String operationOf(BankData data, String statusCode) {
        JsonObject mapping = data.object("dashboardOperations");
        for (String operation : mapping.keySet()) {
            for (JsonElement status : mapping.getAsJsonArray(operation)) {
                if (status.getAsString().equals(statusCode)) {
                    return operation;
                }
            }
        }
        return null;
    }

    /**
     * A record as the app gets it: a copy without the bank's bookkeeping keys.
     */
    static JsonObject reply(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("organizationId");
        copy.remove("group");
        return copy;
    }

    static JsonArray replies(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(reply(record));
        }
        return array;
    }
}
