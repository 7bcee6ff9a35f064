/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * currency conversions: the list, its buttons and actions, and the list of conversions to sign.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Conversions (table conversions) belong to an organization. What can be done with one follows
 * from its status (object directiveStatuses), as for payment orders, less what the bank does only
 * with payment orders: copying, the archive and printing. Each conversion keeps its status history
 * in chronology; the first entry's login is its owner. Status chronology and removing signatures
 * are the documents' shared endpoints (PaymentOrderEndpoints).
 */
final class ConversionEndpoints {

    /**
     * The fields of a Conversion list item.
     */
    private static final String[] LIST_FIELDS = {"valDate", "docNum", "ibanFrom", "amountFrom", "currencyCodeFrom",
            "ibanTo", "amountTo", "currencyCodeTo", "rate", "statusCode", "reference", "lastError"};

    private static final List<String> PAYMENT_ORDER_ONLY = Arrays.asList("copy_po", "move_to_archive",
            "take_from_archive", "save_as_pdf", "save_as_excel");

    private ConversionEndpoints() {
    }

    static void register(BankRoutes routes) {
        routes.v2("GET", "backend/v2/api/frontend/conversions", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject conversion : call.data.ofOrganization("conversions", call.organizationId())) {
                    if (matches(call, conversion)) {
                        found.add(conversion);
                    }
                }
                return page(call, found);
            }
        });

        // A dashboard counter's conversions: those whose status falls under the operation.
        routes.v2("GET", "backend/v2/api/frontend/conversions/operations", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject conversion : call.data.ofOrganization("conversions", call.organizationId())) {
                    if (String.valueOf(call.query("operation"))
                            .equals(HomeEndpoints.operationOf(call.data, conversion.get("statusCode").getAsString()))) {
                        found.add(conversion);
                    }
                }
                return page(call, found);
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/conversions/buttons", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return call.data.object("listButtons").get("conversions");
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/conversions/actions", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject conversion = conversion(call, call.query("reference"));
                JsonArray actions = new JsonArray();
                for (String code : actions(call.data, conversion)) {
                    JsonObject action = new JsonObject();
                    action.addProperty("code", code);
                    action.addProperty("name", call.data.message(code));
                    action.addProperty("disabled", false);
                    action.addProperty("divider", false);
                    actions.add(action);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("openEnabled", true);
                reply.add("directiveActions", actions);
                return reply;
            }
        });

        routes.v1("POST", "backend/api/frontend/conversion/delete", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<JsonObject> conversions = new ArrayList<>();
                for (JsonElement reference : call.json().getAsJsonArray()) {
                    JsonObject conversion = conversion(call, reference.getAsString());
                    allow(call.data, conversion, "delete");
                    conversions.add(conversion);
                }
                call.data.table("conversions").removeAll(conversions);
                return null;
            }
        });

        routes.v1("POST", "backend/api/frontend/conversion/sign_list", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<JsonObject> conversions = new ArrayList<>();
                for (int i = 0; call.form("refs[" + i + "]") != null; i++) {
                    conversions.add(conversion(call, call.form("refs[" + i + "]")));
                }
                if (conversions.isEmpty()) {
                    throw new BankError(400, "document_not_found");
                }
                return signList(call, conversions);
            }
        });
    }

    // region The list

    /**
     * The list's filter: the period of the document date (dd.MM.yyyy, both days included), the
     * user's own, and the other fields as given; IBANs and numbers match a part, amounts a range,
     * the rate exactly.
     */
    private static boolean matches(BankCall call, JsonObject conversion) throws BankError {
        Date date = BankData.parseDate(conversion.get("docDate").getAsString());
        Date from = PaymentOrderEndpoints.day(call.query("from"));
        Date to = PaymentOrderEndpoints.day(call.query("to"));
        if (from != null && date.before(from) || to != null && !date.before(new Date(to.getTime() + 86400000L))) {
            return false;
        }
        if ("true".equals(call.query("owner")) && !PaymentOrderEndpoints.ownerLogin(conversion).equals(call.session.login)) {
            return false;
        }
        return PaymentOrderEndpoints.same(conversion, "statusCode", call.query("statusCode"))
                && PaymentOrderEndpoints.same(conversion, "currencyCodeFrom", call.query("currencyCodeFrom"))
                && PaymentOrderEndpoints.same(conversion, "currencyCodeTo", call.query("currencyCodeTo"))
                && PaymentOrderEndpoints.containsText(conversion, "docNum", call.query("docNum"))
                && PaymentOrderEndpoints.containsText(conversion, "ibanFrom", call.query("ibanFrom"))
                && PaymentOrderEndpoints.containsText(conversion, "ibanTo", call.query("ibanTo"))
                && compare(conversion, "amountFrom", call.query("amountSentFrom")) >= 0
                && compare(conversion, "amountFrom", call.query("amountSentTo")) <= 0
                && compare(conversion, "amountTo", call.query("amountReceivedFrom")) >= 0
                && compare(conversion, "amountTo", call.query("amountReceivedTo")) <= 0
                && compare(conversion, "rate", call.query("rate")) == 0;
    }

    /**
     * The record's amount against the one asked for; 0 when none is asked for.
     */
    private static int compare(JsonObject conversion, String key, String asked) throws BankError {
        return asked == null || asked.isEmpty() ? 0
                : conversion.get(key).getAsBigDecimal().compareTo(PaymentOrderEndpoints.amount(asked));
    }

    /**
     * The page the call asks for, newest first, as list items.
     */
    private static JsonObject page(BankCall call, List<JsonObject> conversions) {
        List<JsonObject> sorted = new ArrayList<>(conversions);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byDate = b.get("docDate").getAsString().compareTo(a.get("docDate").getAsString());
                return byDate != 0 ? byDate
                        : Integer.compare(PaymentOrderEndpoints.docNum(b), PaymentOrderEndpoints.docNum(a));
            }
        });
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject conversion : sorted) {
            JsonObject item = PaymentOrderEndpoints.pick(conversion, LIST_FIELDS);
            item.addProperty("deletable", actions(call.data, conversion).contains("delete"));
            items.add(item);
        }
        return PaymentOrderEndpoints.slice(call, items);
    }

    // endregion

    // region Conversions and their statuses

    static JsonObject conversion(BankCall call, String reference) throws BankError {
        JsonObject conversion = reference == null ? null : call.data.find("conversions", "reference", reference);
        if (conversion == null || !conversion.get("organizationId").getAsString().equals(call.organizationId())) {
            throw new BankError(404, "document_not_found");
        }
        return conversion;
    }

    private static List<String> actions(BankData data, JsonObject conversion) {
        List<String> actions = new ArrayList<>(PaymentOrderEndpoints.actions(data, conversion));
        actions.removeAll(PAYMENT_ORDER_ONLY);
        return actions;
    }

    private static void allow(BankData data, JsonObject conversion, String action) throws BankError {
        if (!actions(data, conversion).contains(action)) {
            throw new BankError(409, "action_not_available", data.message("action_not_available") + ": "
                    + data.message(action) + " (" + conversion.get("docNum").getAsString() + ")");
        }
    }

    /**
     * The list of conversions to sign (formName list_sign), with the sums to be written off by
     * currency; the ones whose status cannot be signed carry a directive error.
     */
    static JsonObject signList(BankCall call, List<JsonObject> conversions) {
        JsonObject organization = HomeEndpoints.reply(call.data.organization(call.organizationId()));
        JsonArray list = new JsonArray();
        JsonObject sums = new JsonObject();
        JsonObject errors = new JsonObject();
        for (JsonObject conversion : conversions) {
            JsonObject directive = new JsonObject();
            directive.add("organization", organization);
            directive.add("reference", conversion.get("reference"));
            directive.add("docNum", conversion.get("docNum"));
            directive.add("docDate", conversion.get("docDate"));
            directive.add("directiveStatus", PaymentOrderEndpoints.status(call.data, conversion.get("statusCode").getAsString()));
            directive.add("lastError", conversion.get("lastError"));
            JsonObject item = PaymentOrderEndpoints.pick(conversion, new String[]{"ibanFrom", "amountFrom", "ibanTo",
                    "amountTo", "ibanCommission", "clientRate", "bankRate", "valDate"});
            item.add("directive", directive);
            item.add("currencyFrom", currency(conversion.get("currencyCodeFrom").getAsString()));
            item.add("currencyTo", currency(conversion.get("currencyCodeTo").getAsString()));
            item.addProperty("editable", actions(call.data, conversion).contains("delete"));
            list.add(item);
            if (actions(call.data, conversion).contains("sign")) {
                String code = conversion.get("currencyCodeFrom").getAsString();
                BigDecimal sum = sums.has(code) ? sums.get(code).getAsBigDecimal() : BigDecimal.ZERO;
                sums.addProperty(code, sum.add(conversion.get("amountFrom").getAsBigDecimal()));
            } else {
                JsonObject error = new JsonObject();
                error.addProperty("name", call.data.message("action_not_available"));
                error.addProperty("translateCode", "action_not_available");
                JsonArray reasons = new JsonArray();
                reasons.add(error);
                errors.add(conversion.get("reference").getAsString(), reasons);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("formName", "list_sign");
        reply.addProperty("countTotal", conversions.size());
        reply.add("sumTotalMap", sums);
        reply.add("directiveWarnings", new JsonObject());
        reply.add("directiveErrors", errors);
        reply.add("formErrors", new JsonObject());
        reply.add("paymentOrderList", new JsonArray());
        reply.add("conversionList", list);
        reply.add("documentSignState", new JsonObject());
        reply.addProperty("showCommissionWarn", false);
        return reply;
    }

    private static JsonObject currency(String code) {
        JsonObject currency = new JsonObject();
        currency.addProperty("code", code);
        return currency;
    }

    // endregion
}
