/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * currency conversions: the list, its buttons and actions, the list of conversions to sign, and the
 * conversion form: new, open, calculate at the bank's rates, check, save, the suggested purpose and
 * the conversion targets.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import static bankstub.FormEndpoints.add;
import static bankstub.FormEndpoints.empty;
import static bankstub.FormEndpoints.fields;
import static bankstub.FormEndpoints.string;

/**
 * Conversions (table conversions) belong to an organization. What can be done with one follows
 * from its status (object directiveStatuses), as for payment orders, less what the bank does only
 * with payment orders: copying, the archive and printing. Each conversion keeps its status history
 * in chronology; the first entry's login is its owner. Status chronology and removing signatures
 * are the documents' shared endpoints (PaymentOrderEndpoints).
 * <p>
 * The bank's rates (table exchangeRates: buy, sell) are quoted in graphs.ratesCurrency. Changing
 * that currency into another is a sale of the other by the bank, at its sell rate; the other way
 * round a purchase, at its buy rate; between two other currencies a cross conversion (conversion),
 * the bank buying the one and selling the other, at sell(to) / buy(from) rounded to four places.
 * A rate is the price of one unit of the foreign side (of the currency received in a cross
 * conversion). A client may name its own rate (rateType client) within 10% of the bank's.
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
                return page(call, PaymentOrderEndpoints.ofOperation(call, "conversions"));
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
                return PaymentOrderEndpoints.actionsReply(call.data, actions(call.data, conversion));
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
                return SignEndpoints.signList(call, conversions, "list_sign", new JsonObject());
            }
        });

        registerForm(routes);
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
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject conversion : PaymentOrderEndpoints.newestFirst(conversions)) {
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

    // endregion

    // region The form

    /**
     * The form's parameters, kept in the conversion record under the same names; the currencies
     * are kept as the list shows them (currencyCodeFrom, currencyCodeTo), from the accounts.
     */
    private static final String[] FORM_FIELDS = {"docNum", "docDate", "valDate", "ibanFrom", "amountFrom", "ibanTo",
            "amountTo", "rateType", "clientRate", "bankRate", "ibanCommission", "chief", "mainbk", "fromCalculated",
            "conversionType", "knp", "conversionTarget", "basisForDocNumber", "basisForDocDate", "assign", "roAssign", "note"};

    private static final List<String> DATE_FIELDS = Arrays.asList("docDate", "valDate", "basisForDocDate");

    private static final List<String> NUMBER_FIELDS = Arrays.asList("amountFrom", "amountTo", "clientRate", "bankRate");

    private static final BigDecimal CLIENT_RATE_RANGE = new BigDecimal("0.10");

    private static void registerForm(BankRoutes routes) {
        routes.v1("GET", "backend/api/frontend/conversion/new", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return form(call, newConversion(call), null, true);
            }
        });

        // A new conversion can be changed by the session that opens it; another one is shown with
        // its last error.
        routes.v1("GET", "backend/api/frontend/conversion/open", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject conversion = conversion(call, call.query("reference"));
                boolean changeable = "NEW".equals(string(conversion, "statusCode"));
                boolean editable = changeable && FormEndpoints.lock(call, string(conversion, "reference"));
                JsonObject errors = editable ? check(call, params(conversion)) : new JsonObject();
                if (changeable && !editable) {
                    add(errors, "", call.data.message("document_locked"));
                }
                if (!editable && !string(conversion, "lastError").isEmpty()) {
                    add(errors, "", string(conversion, "lastError"));
                }
                JsonObject form = form(call, conversion, errors, editable);
                form.addProperty("checked", editable && errors.size() == 0);
                return form;
            }
        });

        routes.v1("POST", "backend/api/frontend/conversion/check", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                JsonObject errors = check(call, fields(call));
                JsonObject form = new JsonObject();
                form.addProperty("formName", "conversion");
                form.add("formErrors", errors);
                form.addProperty("checked", errors.size() == 0);
                form.addProperty("haveSimilarDocuments", false);
                form.addProperty("editable", true);
                return form;
            }
        });

        routes.v1("POST", "backend/api/frontend/conversion/save", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                Map<String, String> params = fields(call);
                JsonObject errors = check(call, params);
                if (errors.size() > 0) {
                    throw new BankError(400, "formerrorsexception_form_errors", null, errors);
                }
                save(call, params);
                return null;
            }
        });

        // Saved and listed for signing, or the form with its errors.
        routes.v1("POST", "backend/api/frontend/conversion/save/sign_list", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                Map<String, String> params = fields(call);
                JsonObject errors = check(call, params);
                if (errors.size() > 0) {
                    JsonObject formData = new JsonObject();
                    formData.addProperty("reference", params.get("reference"));
                    JsonObject form = new JsonObject();
                    form.addProperty("formName", "conversion");
                    form.add("formData", formData);
                    form.add("formErrors", errors);
                    form.addProperty("isChecked", false);
                    return form;
                }
                List<JsonObject> conversions = new ArrayList<>();
                conversions.add(save(call, params));
                return SignEndpoints.signList(call, conversions, "list_sign", new JsonObject());
            }
        });

        routes.v2("GET", "backend/api/frontend/conversion/calculate", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                Map<String, String> params = new HashMap<>();
                for (String name : call.request.getRequestUrl().queryParameterNames()) {
                    params.put(name, call.query(name));
                }
                return calculate(call, params);
            }
        });

        routes.v2("POST", "backend/api/frontend/conversion/getRoAssign", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return new MockResponse().setResponseCode(200)
                        .setHeader("Content-Type", "text/plain; charset=utf-8")
                        .setBody(roAssign(call, fields(call)));
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/conversion_target", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return PaymentOrderEndpoints.slice(call, call.data.table("conversionTargets"));
            }
        });
    }

    /**
     * A new conversion: the next number, today's dates, the bank's rate, the amount to be sent
     * typed (fromCalculated false) and the first signatories; the accounts are the user's to pick.
     */
    private static JsonObject newConversion(BankCall call) {
        JsonObject conversion = new JsonObject();
        conversion.addProperty("docNum", String.valueOf(PaymentOrderEndpoints.nextDocNum(
                call.data.ofOrganization("conversions", call.organizationId()))));
        conversion.addProperty("docDate", BankData.formatDate(PaymentOrderEndpoints.today()));
        conversion.addProperty("valDate", BankData.formatDate(PaymentOrderEndpoints.today()));
        conversion.addProperty("rateType", "bank");
        conversion.addProperty("fromCalculated", false);
        JsonArray first = FormEndpoints.signers(call, true);
        if (first.size() > 0) {
            conversion.add("chief", first.get(0).getAsJsonObject().get("globalId"));
        }
        JsonArray second = FormEndpoints.signers(call, false);
        if (second.size() > 0) {
            conversion.add("mainbk", second.get(0).getAsJsonObject().get("globalId"));
        }
        return conversion;
    }

    /**
     * The ConversionForm of a record, with the organization's accounts, the rate types and the
     * signatories; buttons as for payment orders, without templates.
     */
    private static JsonObject form(BankCall call, JsonObject conversion, JsonObject errors, boolean editable) {
        JsonArray buttons = new JsonArray();
        if (editable) {
            for (String button : new String[]{"CHECK", "SAVE", "SAVE_SIGN_SEND", "SAVE_SIGN"}) {
                buttons.add(button);
            }
        }
        if (conversion.has("reference") && actions(call.data, conversion).contains("sign")) {
            buttons.add("SIGN_SEND");
        }
        JsonObject rate = rate(call.data, string(conversion, "currencyCodeFrom"), string(conversion, "currencyCodeTo"));
        JsonObject form = new JsonObject();
        form.addProperty("formName", "conversion");
        form.add("formData", formData(conversion));
        if (errors != null) {
            form.add("formErrors", errors);
        }
        form.addProperty("editable", editable);
        form.addProperty("checked", false);
        form.addProperty("haveSimilarDocuments", false);
        form.addProperty("allowValDates", String.join(",", FormEndpoints.valueDates()));
        form.add("accounts", HomeEndpoints.replies(call.data.ofOrganization("accounts", call.organizationId())));
        form.add("rateTypes", HomeEndpoints.replies(call.data.table("rateTypes")));
        form.add("firstSign", FormEndpoints.signers(call, true));
        form.add("secondSign", FormEndpoints.signers(call, false));
        if (rate != null) {
            form.add("exchangeRateType", rate.get("exchangeRateType"));
        }
        form.add("buttons", buttons);
        return form;
    }

    /**
     * The record's fields as formData: amounts and rates with two decimals at least, the amount sent
     * the one typed unless the record says otherwise, the currencies under the form's names.
     */
    private static JsonObject formData(JsonObject conversion) {
        JsonObject formData = new JsonObject();
        for (String field : FORM_FIELDS) {
            JsonElement value = conversion.get(field);
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (NUMBER_FIELDS.contains(field)) {
                value = new JsonPrimitive(number(value.getAsBigDecimal()));
            }
            formData.add(field, value);
        }
        if (!formData.has("fromCalculated")) {
            formData.addProperty("fromCalculated", false);
        }
        formData.add("currencyFrom", conversion.get("currencyCodeFrom"));
        formData.add("currencyTo", conversion.get("currencyCodeTo"));
        if (conversion.has("reference")) {
            formData.add("reference", conversion.get("reference"));
        }
        return formData;
    }

    /**
     * The bank's rate for changing one currency into another: {rate, conversionType,
     * exchangeRateType}, or null when the bank has no rate for either.
     */
    private static JsonObject rate(BankData data, String from, String to) {
        String quoted = data.object("graphs").get("ratesCurrency").getAsString();
        JsonObject rateFrom = quote(data, from);
        JsonObject rateTo = quote(data, to);
        JsonObject rate = new JsonObject();
        if (from.equals(quoted) && rateTo != null) {
            rate.addProperty("rate", rateTo.get("sell").getAsBigDecimal());
            rate.addProperty("conversionType", "sale");
            rate.addProperty("exchangeRateType", "sale");
        } else if (to.equals(quoted) && rateFrom != null) {
            rate.addProperty("rate", rateFrom.get("buy").getAsBigDecimal());
            rate.addProperty("conversionType", "purchase");
            rate.addProperty("exchangeRateType", "purchase");
        } else if (rateFrom != null && rateTo != null && !from.equals(to)) {
            rate.addProperty("rate", rateTo.get("sell").getAsBigDecimal()
                    .divide(rateFrom.get("buy").getAsBigDecimal(), 4, RoundingMode.HALF_UP));
            rate.addProperty("conversionType", "conversion");
            rate.addProperty("exchangeRateType", "sale");
        } else {
            return null;
        }
        return rate;
    }

    private static JsonObject quote(BankData data, String currency) {
        for (JsonObject rate : data.table("exchangeRates")) {
            if (rate.getAsJsonObject("currency").get("code").getAsString().equals(currency)) {
                return rate;
            }
        }
        return null;
    }

    /**
     * ConversionCalculate for the accounts, the rate type (and the client's rate) and the amount
     * typed, amountFrom or amountTo: the other amount at the rate, the bank's rate and the kind of
     * conversion; rateError when the rate cannot be used. What cannot be worked out yet is left
     * out.
     */
    private static JsonObject calculate(BankCall call, Map<String, String> params) {
        JsonObject reply = new JsonObject();
        JsonObject from = ownAccount(call, params.get("ibanFrom"));
        JsonObject to = ownAccount(call, params.get("ibanTo"));
        if (from == null || to == null) {
            return reply;
        }
        String currencyFrom = currencyOf(from);
        String currencyTo = currencyOf(to);
        if (currencyFrom.equals(currencyTo)) {
            reply.addProperty("rateError", call.data.message("conversion_same_currency"));
            return reply;
        }
        JsonObject rate = rate(call.data, currencyFrom, currencyTo);
        if (rate == null) {
            reply.addProperty("rateError", call.data.message("conversion_no_rate"));
            return reply;
        }
        BigDecimal bankRate = rate.get("rate").getAsBigDecimal();
        reply.addProperty("bankRate", number(bankRate));
        reply.add("conversionType", rate.get("conversionType"));
        reply.add("exchangeRateType", rate.get("exchangeRateType"));
        BigDecimal applied = bankRate;
        if ("client".equals(params.get("rateType"))) {
            if (empty(params.get("clientRate"))) {
                return reply;
            }
            String error = clientRateError(call.data, params.get("clientRate"), bankRate);
            if (error != null) {
                JsonObject failed = new JsonObject();
                failed.addProperty("rateError", error);
                return failed;
            }
            applied = amount(params.get("clientRate"));
        }
        BigDecimal amountFrom = amount(params.get("amountFrom"));
        BigDecimal amountTo = amount(params.get("amountTo"));
        boolean purchase = "purchase".equals(rate.get("conversionType").getAsString());
        if (amountFrom != null && amountFrom.signum() > 0) {
            amountTo = purchase ? amountFrom.multiply(applied) : amountFrom.divide(applied, 2, RoundingMode.HALF_UP);
        } else if (amountTo != null && amountTo.signum() > 0) {
            amountFrom = purchase ? amountTo.divide(applied, 2, RoundingMode.HALF_UP) : amountTo.multiply(applied);
        } else {
            return reply;
        }
        reply.addProperty("amountFrom", number(amountFrom.setScale(2, RoundingMode.HALF_UP)));
        reply.addProperty("amountTo", number(amountTo.setScale(2, RoundingMode.HALF_UP)));
        return reply;
    }

    private static String clientRateError(BankData data, String clientRate, BigDecimal bankRate) {
        BigDecimal rate = amount(clientRate);
        if (rate == null || rate.signum() <= 0) {
            return data.message("conversion_wrong_rate");
        }
        if (rate.subtract(bankRate).abs().compareTo(bankRate.multiply(CLIENT_RATE_RANGE)) > 0) {
            return String.format(data.message("conversion_client_rate_range"), number(bankRate));
        }
        return null;
    }

    /**
     * {field: [messages]}, "" for what concerns the whole conversion. Required: the number, the
     * dates (the value date one of the allowed ones), two open accounts of the organization in
     * different currencies the bank changes, both amounts, as the rate gives them from the one
     * typed, no more than the account sent from holds, the rate type (a client's rate within
     * range), a known conversion target and the first signature; a KNP, if given, known.
     */
    private static JsonObject check(BankCall call, Map<String, String> params) {
        BankData data = call.data;
        JsonObject errors = new JsonObject();
        for (String field : new String[]{"docNum", "docDate", "valDate", "ibanFrom", "ibanTo", "amountFrom", "amountTo",
                "rateType", "conversionTarget", "chief"}) {
            if (empty(params.get(field))) {
                add(errors, field, data.message("field_required"));
            }
        }
        if (!empty(params.get("docNum")) && !params.get("docNum").matches("\\d{1,9}")) {
            add(errors, "docNum", data.message("form_wrong_number"));
        }
        for (String field : DATE_FIELDS) {
            if (!empty(params.get(field)) && FormEndpoints.day(params.get(field)) == null) {
                add(errors, field, data.message("form_wrong_date"));
            }
        }
        if (!empty(params.get("valDate")) && FormEndpoints.day(params.get("valDate")) != null
                && !FormEndpoints.valueDates().contains(params.get("valDate"))) {
            add(errors, "valDate", data.message("form_val_date_not_allowed"));
        }
        JsonObject from = account(call, errors, params, "ibanFrom");
        JsonObject to = account(call, errors, params, "ibanTo");
        BigDecimal amountFrom = positive(data, errors, params, "amountFrom");
        BigDecimal amountTo = positive(data, errors, params, "amountTo");
        if (from != null && amountFrom != null && amountFrom.compareTo(from.get("available").getAsBigDecimal()) > 0) {
            add(errors, "", data.message("form_not_enough_funds"));
        }
        if (from != null && to != null && currencyOf(from).equals(currencyOf(to))) {
            add(errors, "ibanTo", data.message("conversion_same_currency"));
        } else if (from != null && to != null && rate(data, currencyOf(from), currencyOf(to)) == null) {
            add(errors, "ibanTo", data.message("conversion_no_rate"));
        } else if (from != null && to != null && !empty(params.get("rateType"))) {
            JsonObject calculated = calculate(call, typed(params));
            if (calculated.has("rateError")) {
                add(errors, "client".equals(params.get("rateType")) ? "clientRate" : "", calculated.get("rateError").getAsString());
            } else if (amountFrom != null && amountTo != null && calculated.has("amountTo")
                    && (amountFrom.compareTo(calculated.get("amountFrom").getAsBigDecimal()) != 0
                    || amountTo.compareTo(calculated.get("amountTo").getAsBigDecimal()) != 0)) {
                add(errors, "true".equals(params.get("fromCalculated")) ? "amountFrom" : "amountTo",
                        data.message("conversion_recalculate"));
            }
        }
        if (!empty(params.get("rateType")) && data.find("rateTypes", "key", params.get("rateType")) == null) {
            add(errors, "rateType", data.message("conversion_wrong_rate"));
        }
        if (!empty(params.get("knp")) && data.find("knps", "code", params.get("knp")) == null) {
            add(errors, "knp", data.message("form_unknown_knp"));
        }
        if (!empty(params.get("conversionTarget")) && data.find("conversionTargets", "code", params.get("conversionTarget")) == null) {
            add(errors, "conversionTarget", data.message("conversion_unknown_target"));
        }
        return errors;
    }

    /**
     * The parameters with only the amount the user typed, as the form asks the calculation.
     */
    private static Map<String, String> typed(Map<String, String> params) {
        Map<String, String> typed = new HashMap<>(params);
        typed.remove("true".equals(params.get("fromCalculated")) ? "amountFrom" : "amountTo");
        return typed;
    }

    private static JsonObject account(BankCall call, JsonObject errors, Map<String, String> params, String field) {
        if (empty(params.get(field))) {
            return null;
        }
        JsonObject account = ownAccount(call, params.get(field));
        if (account == null) {
            add(errors, field, call.data.message("form_wrong_account"));
        } else if (!"OPEN".equals(account.getAsJsonObject("status").get("code").getAsString())) {
            add(errors, field, call.data.message("form_account_not_open"));
            return null;
        }
        return account;
    }

    private static BigDecimal positive(BankData data, JsonObject errors, Map<String, String> params, String field) {
        if (empty(params.get(field))) {
            return null;
        }
        BigDecimal amount = amount(params.get(field));
        if (amount == null || amount.signum() <= 0 || amount.scale() > 2) {
            add(errors, field, data.message("form_wrong_amount"));
            return null;
        }
        return amount;
    }

    /**
     * A new conversion, or the stored new one of the reference, gets the form's fields, the
     * accounts' currencies and the rate it is made at.
     */
    private static JsonObject save(BankCall call, Map<String, String> params) throws BankError {
        JsonObject conversion;
        if (!empty(params.get("reference"))) {
            conversion = conversion(call, params.get("reference"));
            if (!"NEW".equals(string(conversion, "statusCode")) || !FormEndpoints.lock(call, params.get("reference"))) {
                throw new BankError(409, "action_not_available");
            }
        } else {
            conversion = new JsonObject();
            conversion.addProperty("organizationId", call.organizationId());
            conversion.addProperty("reference", PaymentOrderEndpoints.nextReference(call.data.table("conversions"), "CV-"));
            conversion.add("lastError", JsonNull.INSTANCE);
            PaymentOrderEndpoints.setStatus(call, conversion, "NEW");
            call.data.table("conversions").add(conversion);
        }
        for (String field : FORM_FIELDS) {
            String value = params.get(field);
            if (value == null) {
                continue;
            }
            if (value.isEmpty()) {
                conversion.add(field, JsonNull.INSTANCE);
            } else if (DATE_FIELDS.contains(field)) {
                conversion.addProperty(field, BankData.formatDate(FormEndpoints.day(value)));
            } else if (NUMBER_FIELDS.contains(field)) {
                conversion.addProperty(field, amount(value));
            } else {
                conversion.addProperty(field, value);
            }
        }
        conversion.addProperty("currencyCodeFrom", currencyOf(ownAccount(call, params.get("ibanFrom"))));
        conversion.addProperty("currencyCodeTo", currencyOf(ownAccount(call, params.get("ibanTo"))));
        conversion.addProperty("rate", amount("client".equals(params.get("rateType"))
                ? params.get("clientRate") : calculate(call, typed(params)).get("bankRate").getAsString()));
        return conversion;
    }

    /**
     * A record's fields as the form sends them.
     */
    private static Map<String, String> params(JsonObject conversion) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : formData(conversion).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isJsonNull()) {
                continue;
            }
            String value = entry.getValue().getAsString();
            params.put(entry.getKey(), DATE_FIELDS.contains(entry.getKey())
                    ? new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(BankData.parseDate(value)) : value);
        }
        return params;
    }

    /**
     * "Application No N. Purchase USD for KZT at the bank's rate R. Target: ... Basis: contract
     * No ... of ... Value date ...", from what the form has so far.
     */
    private static String roAssign(BankCall call, Map<String, String> params) {
        BankData data = call.data;
        List<String> parts = new ArrayList<>();
        if (!empty(params.get("docNum"))) {
            parts.add(String.format(data.message("conversion_application"), params.get("docNum")));
        }
        String from = params.get("currencyFrom");
        String to = params.get("currencyTo");
        JsonObject rate = empty(from) || empty(to) ? null : rate(data, from, to);
        if (rate != null) {
            String type = rate.get("conversionType").getAsString();
            String deal = type.equals("sale") ? String.format(data.message("conversion_purchase"), to, from)
                    : type.equals("purchase") ? String.format(data.message("conversion_sale"), from, to)
                    : String.format(data.message("conversion_cross"), from, to);
            if ("bank".equals(params.get("rateType")) && !empty(params.get("bankRate"))) {
                deal += " " + String.format(data.message("conversion_at_bank_rate"), params.get("bankRate"));
            } else if ("client".equals(params.get("rateType"))) {
                deal += " " + data.message("conversion_at_client_rate");
            }
            parts.add(deal);
        }
        JsonObject target = empty(params.get("conversionTarget")) ? null
                : data.find("conversionTargets", "code", params.get("conversionTarget"));
        if (target != null) {
            parts.add(String.format(data.message("conversion_target"), target.get("name").getAsString()));
        }
        if (!empty(params.get("basisForDocNumber")) && !empty(params.get("basisForDocDate"))) {
            parts.add(String.format(data.message("conversion_basis"), params.get("basisForDocNumber"), params.get("basisForDocDate")));
        }
        if (!empty(params.get("valDate"))) {
            parts.add(String.format(data.message("conversion_val_date"), params.get("valDate")));
        }
        return parts.isEmpty() ? "" : String.join(". ", parts) + ".";
    }

    /**
     * An account of the session's organization, or null.
     */
    private static JsonObject ownAccount(BankCall call, String iban) {
        JsonObject account = empty(iban) ? null : call.data.find("accounts", "iban", iban);
        return account != null && string(account, "organizationId").equals(call.organizationId()) ? account : null;
    }

    private static String currencyOf(JsonObject account) {
        return account.getAsJsonObject("currency").get("code").getAsString();
    }

    /**
     * An amount or rate as the user types it (spaces, a decimal comma), or null.
     */
    private static BigDecimal amount(String text) {
        try {
            return empty(text) ? null : new BigDecimal(text.replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * An amount as the form shows it: at least two decimals, no grouping.
     */
    private static String number(BigDecimal value) {
        return value.scale() < 2 ? value.setScale(2).toPlainString() : value.toPlainString();
    }

    // endregion
}
