/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the payment order and template forms (PO, OWN), their check and save, the suggested purpose,
 * and the references the forms look up (accounts, banks, beneficiaries, KNP).
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A form is {formName, formData, formErrors, editable, checked, haveSimilarDocuments,
 * allowValDates, buttons, organization, firstSign, secondSign, senderAccounts, commissionAccounts,
 * receiverAccounts}. Orders are kept in the table paymentOrders and templates in templates, with
 * the fields the lists show (FIELDS maps each form parameter to its record key); a saved
 * beneficiary joins the organization's contractors. Banks are found by the three characters of
 * an IBAN after the check digits (table banks). An order opened for editing is locked for the
 * session (table documentLocks, released by documents/unlock); another session opens it read-only.
 */
final class FormEndpoints {

    private static final String PATH = "backend/api/frontend/";

    /**
     * Form parameter and the record key it is kept under.
     */
    private static final String[][] FIELDS = {
            {"docNum", "docNum"}, {"docDate", "docDate"}, {"valDate", "valDate"}, {"urgent", "urgent"},
            {"senderIban", "senderIban"}, {"senderCommissionIban", "senderCommissionIban"},
            {"chief", "chief"}, {"mainbk", "mainbk"}, {"currency", "currencyCode"}, {"amount", "amount"},
            {"nds", "nds"}, {"ndsAmount", "ndsAmount"},
            {"contractorForm.name", "receiverName"}, {"contractorForm.bin", "receiverBin"},
            {"contractorForm.kbe", "receiverKbe"}, {"contractorAccountForm.iban", "receiverIban"},
            {"contractorAccountForm.bic", "receiverBic"}, {"contractorAccountForm.corAccount", "receiverCorAccount"},
            {"knp", "knp"}, {"assign", "assign"}, {"roAssign", "roAssign"}, {"note", "note"},
            {"templateName", "templateName"}};

    private static final String[] TYPES = {"PO", "OWN"};

    /**
     * Working days from today on which a new order may be paid.
     */
    private static final int VALUE_DAYS = 5;

    private FormEndpoints() {
    }

    static void register(BankRoutes routes) {
        routes.v1("POST", PATH + "payment_order/new/{formType}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String type = type(call.pathParam("formType"));
                return form(call, type, newOrder(call, type), null, true, false);
            }
        });

        routes.v1("GET", PATH + "payment_order/open", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject order = order(call, call.query("reference"));
                boolean changeable = "NEW".equals(string(order, "statusCode")) && !isTrue(order, "archive");
                boolean editable = changeable && lock(call, string(order, "reference"));
                JsonObject errors = editable ? check(call, type(string(order, "dtCode")), params(order))
                        : new JsonObject();
                if (changeable && !editable) {
                    add(errors, "", call.data.message("document_locked"));
                }
                if (!editable && order.has("lastError") && !order.get("lastError").isJsonNull()) {
                    add(errors, "", order.get("lastError").getAsString());
                }
                JsonObject form = form(call, type(string(order, "dtCode")), order, errors, editable, false);
                form.addProperty("checked", editable && errors.size() == 0);
                form.addProperty("haveSimilarDocuments", editable && hasSimilar(call, params(order), string(order, "reference")));
                form.addProperty("status", string(order, "statusCode"));
                return form;
            }
        });

        routes.v1("POST", PATH + "payment_order/check", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                Map<String, String> params = fields(call);
                String type = type(params.get("type"));
                JsonObject errors = check(call, type, params);
                JsonObject form = new JsonObject();
                form.addProperty("formName", "payment_order");
                form.add("formErrors", errors);
                form.addProperty("checked", errors.size() == 0);
                form.addProperty("haveSimilarDocuments", hasSimilar(call, params, params.get("reference")));
                form.addProperty("editable", true);
                return form;
            }
        });

        routes.v1("POST", PATH + "payment_order/save", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                Map<String, String> params = fields(call);
                JsonObject errors = check(call, type(params.get("type")), params);
                if (errors.size() > 0) {
                    throw new BankError(400, "formerrorsexception_form_errors", null, errors);
                }
                save(call, params);
                return null;
            }
        });

        // Saved and listed for signing, or the form with its errors.
        routes.v1("POST", PATH + "payment_order/save/sign_list", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                Map<String, String> params = fields(call);
                JsonObject errors = check(call, type(params.get("type")), params);
                if (errors.size() > 0) {
                    JsonObject formData = new JsonObject();
                    formData.addProperty("reference", params.get("reference"));
                    JsonObject form = new JsonObject();
                    form.addProperty("formName", "payment_order");
                    form.add("formData", formData);
                    form.add("formErrors", errors);
                    form.addProperty("haveSimilarDocuments", hasSimilar(call, params, params.get("reference")));
                    form.addProperty("isChecked", false);
                    return form;
                }
                List<JsonObject> orders = new ArrayList<>();
                orders.add(save(call, params));
                return SignEndpoints.signList(call, orders, "list_sign", new JsonObject());
            }
        });

        // The purpose the bank suggests from the KNP, the amount and the VAT.
        routes.v1("POST", PATH + "payment_order/ro_assign", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                JsonObject reply = new JsonObject();
                reply.addProperty("roassign", roAssign(call));
                return reply;
            }
        });

        routes.v1("POST", PATH + "template/new/{formType}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String type = type(call.pathParam("formType"));
                JsonObject template = newOrder(call, type);
                template.remove("docNum");
                return form(call, type, template, null, true, true);
            }
        });

        routes.v1("POST", PATH + "template/open/{reference}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject template = template(call, call.pathParam("reference"));
                return form(call, type(string(template, "directiveTypeCode")), template, null, true, true);
            }
        });

        // A template from the fields of an order form; the user names it and saves it.
        routes.v1("POST", PATH + "template/new_from_po/{formType}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String type = type(call.pathParam("formType"));
                JsonObject template = record(fields(call));
                removeNumberAndDates(template);
                return form(call, type, template, null, true, true);
            }
        });

        routes.v1("POST", PATH + "template/save/{formType}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String type = type(call.pathParam("formType"));
                Map<String, String> params = fields(call);
                JsonObject errors = new JsonObject();
                if (empty(params.get("templateName"))) {
                    add(errors, "templateName", call.data.message("field_required"));
                }
                if (errors.size() > 0) {
                    JsonObject form = new JsonObject();
                    form.addProperty("formName", "payment_order_template");
                    form.add("formErrors", errors);
                    form.addProperty("editable", true);
                    return form;
                }
                JsonObject template = params.get("reference") == null ? null : template(call, params.get("reference"));
                if (template == null) {
                    template = new JsonObject();
                    template.addProperty("organizationId", call.organizationId());
                    template.addProperty("reference", PaymentOrderEndpoints.nextReference(call.data.table("templates"), "TPL-"));
                    call.data.table("templates").add(template);
                }
                template.addProperty("directiveTypeCode", type);
                copy(record(params), template);
                return new JsonObject();
            }
        });

        // A new order filled from the template, with its own number and dates.
        routes.v1("POST", PATH + "template/new_po/{templateReference}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject template = template(call, call.pathParam("templateReference"));
                String type = type(string(template, "directiveTypeCode"));
                JsonObject order = newOrder(call, type);
                JsonObject fields = template.deepCopy();
                fields.remove("reference");
                fields.remove("templateName");
                removeNumberAndDates(fields);
                copy(fields, order);
                return form(call, type, order, null, true, false);
            }
        });

        routes.v2("GET", PATH + "account/{iban}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                for (JsonObject account : call.data.ofOrganization("accounts", call.organizationId())) {
                    if (account.get("iban").getAsString().equals(call.pathParam("iban"))) {
                        return HomeEndpoints.reply(account);
                    }
                }
                throw new BankError(404, "account_not_found");
            }
        });

        routes.v2("GET", PATH + "bank", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject bank = bankOf(call.data, call.query("iban"));
                if (bank == null) {
                    throw new BankError(404, "bank_not_found");
                }
                JsonObject reply = new JsonObject();
                reply.add("code", bank.get("code"));
                reply.add("name", bank.get("bankName"));
                reply.add("bic", bank.get("bic"));
                reply.add("bin", bank.get("bin"));
                return reply;
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/banks", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject bank : call.data.table("banks")) {
                    if (contains(bank, "bic", call.query("bic")) && contains(bank, "bankName", call.query("bankName"))) {
                        JsonObject item = bank.deepCopy();
                        item.remove("code");
                        found.add(item);
                    }
                }
                return page(call, found);
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/knps", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return page(call, call.data.table("knps"));
            }
        });

        // The organization's beneficiaries, each account with its bank.
        routes.v2("GET", "backend/v2/api/frontend/contractors/accounts", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject contractor : call.data.ofOrganization("contractors", call.organizationId())) {
                    JsonObject item = HomeEndpoints.reply(contractor);
                    JsonObject bank = bankOf(call.data, string(contractor, "iban"));
                    if (bank != null) {
                        item.add("bankName", bank.get("bankName"));
                        item.add("bankBic", bank.get("bic"));
                        item.add("bankCorAccount", bank.get("corAccount"));
                    }
                    if (contains(item, "contractorName", call.query("contractorName"))
                            && contains(item, "contractorBin", call.query("contractorBin"))
                            && contains(item, "contractorKbe", call.query("contractorKbe"))
                            && contains(item, "iban", call.query("iban"))
                            && contains(item, "bankName", call.query("bankName"))
                            && contains(item, "bankBic", call.query("bankBic"))) {
                        found.add(item);
                    }
                }
                return page(call, found);
            }
        });
    }

    // region Forms

    private static String type(String type) throws BankError {
        for (String known : TYPES) {
            if (known.equals(type)) {
                return type;
            }
        }
        throw new BankError(400, "form_not_available");
    }

    /**
     * A new order's record: the next number, today's dates, the first open account in tenge with
     * the commission from it, the first signatories, and for OWN the organization as beneficiary.
     */
    private static JsonObject newOrder(BankCall call, String type) {
        JsonObject organization = call.data.organization(call.organizationId());
        JsonObject order = new JsonObject();
        order.addProperty("docNum", String.valueOf(PaymentOrderEndpoints.nextDocNum(call.data.ofOrganization("paymentOrders", call.organizationId()))));
        order.addProperty("docDate", BankData.formatDate(today()));
        order.addProperty("valDate", BankData.formatDate(today()));
        order.addProperty("urgent", false);
        for (JsonObject account : senderAccounts(call)) {
            if ("OPEN".equals(account.getAsJsonObject("status").get("code").getAsString())) {
                order.add("senderIban", account.get("iban"));
                order.add("senderCommissionIban", account.get("iban"));
                order.addProperty("currencyCode", "KZT");
                break;
            }
        }
        List<JsonObject> first = signatories(call, true);
        if (!first.isEmpty()) {
            order.addProperty("chief", first.get(0).get("login").getAsString());
        }
        List<JsonObject> second = signatories(call, false);
        if (!second.isEmpty()) {
            order.addProperty("mainbk", second.get(0).get("login").getAsString());
        }
        if ("OWN".equals(type)) {
            order.add("receiverName", organization.get("fullName"));
            order.add("receiverBin", organization.get("bin"));
            order.add("receiverKbe", organization.get("kbe"));
        }
        return order;
    }

    /**
     * The form of an order or template record, with the choices the organization has.
     */
    private static JsonObject form(BankCall call, String type, JsonObject record, JsonObject errors,
                                   boolean editable, boolean template) {
        JsonObject form = new JsonObject();
        form.addProperty("formName", template ? "payment_order_template" : "payment_order");
        form.add("formData", formData(call.data, record));
        if (errors != null) {
            form.add("formErrors", errors);
        }
        form.addProperty("editable", editable);
        form.addProperty("checked", false);
        form.addProperty("haveSimilarDocuments", false);
        form.addProperty("allowValDates", String.join(",", valueDates()));
        form.add("buttons", buttons(call, record, editable, template));
        form.add("organization", HomeEndpoints.reply(call.data.organization(call.organizationId())));
        form.add("firstSign", signers(call, true));
        form.add("secondSign", signers(call, false));
        form.add("senderAccounts", HomeEndpoints.replies(senderAccounts(call)));
        form.add("commissionAccounts", HomeEndpoints.replies(senderAccounts(call)));
        JsonArray receivers = new JsonArray();
        if ("OWN".equals(type)) {
            for (String table : new String[]{"accounts", "deposits"}) {
                for (JsonObject account : call.data.ofOrganization(table, call.organizationId())) {
                    JsonObject receiver = new JsonObject();
                    receiver.add("iban", account.get("iban"));
                    receiver.add("currency", account.get("currency"));
                    receivers.add(receiver);
                }
            }
        }
        form.add("receiverAccounts", receivers);
        return form;
    }

    /**
     * Templates are saved; an editable order is checked and saved; a stored order that waits for
     * signatures is signed and sent; any order makes a template.
     */
    private static JsonArray buttons(BankCall call, JsonObject record, boolean editable, boolean template) {
        JsonArray buttons = new JsonArray();
        if (template) {
            buttons.add("SAVE_TEMPLATE");
            return buttons;
        }
        if (editable) {
            buttons.add("CHECK");
            buttons.add("SAVE");
            buttons.add("SAVE_SIGN_SEND");
            buttons.add("SAVE_SIGN");
        }
        if (record.has("reference")) {
            JsonObject status = call.data.object("directiveStatuses").getAsJsonObject(string(record, "statusCode"));
            if (status != null && status.get("forSign").getAsBoolean()) {
                buttons.add("SIGN_SEND");
            }
        }
        buttons.add("NEW_TEMPLATE");
        return buttons;
    }

    /**
     * The record's fields as formData: the beneficiary's in contractorForm and
     * contractorAccountForm; the beneficiary's bank found by the IBAN when the record has none.
     */
    private static JsonObject formData(BankData data, JsonObject record) {
        JsonObject formData = new JsonObject();
        JsonObject contractor = new JsonObject();
        JsonObject contractorAccount = new JsonObject();
        JsonObject bank = bankOf(data, string(record, "receiverIban"));
        for (String[] field : FIELDS) {
            JsonElement value = record.get(field[1]);
            if (value == null && bank != null && field[1].equals("receiverBic")) {
                value = bank.get("bic");
            } else if (value == null && bank != null && field[1].equals("receiverCorAccount")) {
                value = bank.get("corAccount");
            }
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (field[1].equals("amount")) {
                value = new JsonPrimitive(value.getAsBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
            if (field[0].startsWith("contractorForm.")) {
                contractor.add(field[0].substring("contractorForm.".length()), value);
            } else if (field[0].startsWith("contractorAccountForm.")) {
                contractorAccount.add(field[0].substring("contractorAccountForm.".length()), value);
            } else {
                formData.add(field[0], value);
            }
        }
        formData.add("contractorForm", contractor);
        formData.add("contractorAccountForm", contractorAccount);
        if (record.has("reference")) {
            formData.add("reference", record.get("reference"));
        }
        return formData;
    }

    /**
     * The form's fields as the record keeps them: dates as the bank writes them, the amount and
     * the urgency as values.
     */
    private static JsonObject record(Map<String, String> params) {
        JsonObject record = new JsonObject();
        for (String[] field : FIELDS) {
            String value = params.get(field[0]);
            if (value == null) {
                continue;
            }
            if (value.isEmpty()) {
                record.add(field[1], JsonNull.INSTANCE);
            } else if (field[0].equals("docDate") || field[0].equals("valDate")) {
                Date date = day(value);
                if (date != null) {
                    record.addProperty(field[1], BankData.formatDate(date));
                }
            } else if (field[0].equals("amount")) {
                BigDecimal amount = amount(value);
                if (amount != null) {
                    record.addProperty(field[1], amount);
                }
            } else if (field[0].equals("urgent")) {
                record.addProperty(field[1], Boolean.parseBoolean(value));
            } else {
                record.addProperty(field[1], value);
            }
        }
        return record;
    }

    /**
     * A record's fields as the form sends them.
     */
    private static Map<String, String> params(JsonObject record) {
        Map<String, String> params = new HashMap<>();
        JsonObject formData = formData(null, record);
        for (Map.Entry<String, JsonElement> entry : formData.entrySet()) {
            if (entry.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> inner : entry.getValue().getAsJsonObject().entrySet()) {
                    params.put(entry.getKey() + "." + inner.getKey(), inner.getValue().getAsString());
                }
            } else if (entry.getKey().equals("docDate") || entry.getKey().equals("valDate")) {
                params.put(entry.getKey(), new SimpleDateFormat("dd.MM.yyyy", Locale.US)
                        .format(BankData.parseDate(entry.getValue().getAsString())));
            } else {
                params.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return params;
    }

    /**
     * The form's fields, a repeated name's first value.
     */
    static Map<String, String> fields(BankCall call) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : call.formFields().entrySet()) {
            fields.put(entry.getKey(), entry.getValue().isEmpty() ? null : entry.getValue().get(0));
        }
        return fields;
    }

    /**
     * A new order, or the stored one of the reference, gets the form's fields; its beneficiary
     * joins the organization's contractors.
     */
    private static JsonObject save(BankCall call, Map<String, String> params) throws BankError {
        JsonObject organization = call.data.organization(call.organizationId());
        JsonObject order;
        if (params.get("reference") != null) {
            order = order(call, params.get("reference"));
            if (!"NEW".equals(string(order, "statusCode")) || !lock(call, string(order, "reference"))) {
                throw new BankError(409, "action_not_available");
            }
        } else {
            order = new JsonObject();
            order.addProperty("organizationId", call.organizationId());
            order.addProperty("reference", PaymentOrderEndpoints.nextReference(call.data.table("paymentOrders"), "PO-"));
            order.addProperty("dtCode", params.get("type"));
            order.addProperty("statusDict", "NEW");
            order.add("lastError", JsonNull.INSTANCE);
            order.addProperty("archive", false);
            PaymentOrderEndpoints.setStatus(call, order, "NEW");
            call.data.table("paymentOrders").add(order);
        }
        order.add("senderName", organization.get("fullName"));
        order.add("senderBin", organization.get("bin"));
        copy(record(params), order);

        String name = params.get("contractorForm.name");
        String iban = params.get("contractorAccountForm.iban");
        for (JsonObject contractor : call.data.ofOrganization("contractors", call.organizationId())) {
            if (name.equals(string(contractor, "contractorName")) && iban.equals(string(contractor, "iban"))) {
                return order;
            }
        }
        JsonObject contractor = new JsonObject();
        contractor.addProperty("organizationId", call.organizationId());
        contractor.addProperty("contractorName", name);
        contractor.addProperty("contractorBin", params.get("contractorForm.bin"));
        contractor.addProperty("contractorKbe", params.get("contractorForm.kbe"));
        contractor.addProperty("iban", iban);
        call.data.table("contractors").add(contractor);
        return order;
    }

    // endregion

    // region The check

    /**
     * {field: [messages]}, "" for what concerns the whole order. Required: the number, the dates
     * (the value date one of the allowed ones), an open account in tenge of the organization with
     * enough money, a positive amount, the beneficiary's name, a 12-digit BIN/IIN, a two-digit
     * KBE, an IBAN of a known bank other than the sender's with that bank's BIC, a known KNP, the
     * purpose and the first signature.
     */
    private static JsonObject check(BankCall call, String type, Map<String, String> params) {
        BankData data = call.data;
        JsonObject errors = new JsonObject();
        String required = data.message("field_required");
        for (String field : new String[]{"docNum", "docDate", "valDate", "senderIban", "amount", "contractorForm.name",
                "contractorForm.bin", "contractorForm.kbe", "contractorAccountForm.iban", "contractorAccountForm.bic",
                "knp", "assign", "chief"}) {
            if (empty(params.get(field))) {
                add(errors, field, required);
            }
        }
        if (!empty(params.get("docNum")) && !params.get("docNum").matches("\\d{1,9}")) {
            add(errors, "docNum", data.message("form_wrong_number"));
        }
        if (!empty(params.get("docDate")) && day(params.get("docDate")) == null) {
            add(errors, "docDate", data.message("form_wrong_date"));
        }
        if (!empty(params.get("valDate")) && !valueDates().contains(params.get("valDate"))) {
            add(errors, "valDate", data.message("form_val_date_not_allowed"));
        }
        JsonObject account = null;
        for (JsonObject candidate : senderAccounts(call)) {
            if (candidate.get("iban").getAsString().equals(params.get("senderIban"))) {
                account = candidate;
            }
        }
        if (!empty(params.get("senderIban")) && account == null) {
            add(errors, "senderIban", data.message("form_wrong_account"));
        } else if (account != null && !"OPEN".equals(account.getAsJsonObject("status").get("code").getAsString())) {
            add(errors, "senderIban", data.message("form_account_not_open"));
        }
        BigDecimal amount = empty(params.get("amount")) ? null : amount(params.get("amount"));
        if (!empty(params.get("amount")) && (amount == null || amount.signum() <= 0 || amount.scale() > 2)) {
            add(errors, "amount", data.message("form_wrong_amount"));
        } else if (amount != null && account != null && amount.compareTo(account.get("available").getAsBigDecimal()) > 0) {
            add(errors, "", data.message("form_not_enough_funds"));
        }
        if (!empty(params.get("nds")) && amount(params.get("nds")) == null) {
            add(errors, "nds", data.message("form_wrong_number"));
        }
        if (!empty(params.get("contractorForm.bin")) && !params.get("contractorForm.bin").matches("\\d{12}")) {
            add(errors, "contractorForm.bin", data.message("form_wrong_bin"));
        }
        if (!empty(params.get("contractorForm.kbe")) && !params.get("contractorForm.kbe").matches("[12]\\d")) {
            add(errors, "contractorForm.kbe", data.message("form_wrong_kbe"));
        }
        String iban = params.get("contractorAccountForm.iban");
        JsonObject bank = bankOf(data, iban);
        if (!empty(iban) && !iban.matches("KZ\\d{2}[0-9A-Z]{16}")) {
            add(errors, "contractorAccountForm.iban", data.message("form_wrong_iban"));
        } else if (!empty(iban) && bank == null) {
            add(errors, "contractorAccountForm.iban", data.message("form_unknown_bank"));
        } else if (!empty(iban) && iban.equals(params.get("senderIban"))) {
            add(errors, "contractorAccountForm.iban", data.message("form_same_account"));
        } else if (bank != null && !empty(params.get("contractorAccountForm.bic"))
                && !bank.get("bic").getAsString().equals(params.get("contractorAccountForm.bic"))) {
            add(errors, "contractorAccountForm.bic", data.message("form_bic_mismatch"));
        }
        if (!empty(params.get("knp")) && data.find("knps", "code", params.get("knp")) == null) {
            add(errors, "knp", data.message("form_unknown_knp"));
        }
        if ("OWN".equals(type) && !empty(iban) && !ownAccount(call, iban)) {
            add(errors, "contractorAccountForm.iban", data.message("form_not_own_account"));
        }
        return errors;
    }

    /**
     * Another current order of the organization to the same account with the same amount on the
     * same day.
     */
    private static boolean hasSimilar(BankCall call, Map<String, String> params, String reference) {
        Date date = day(String.valueOf(params.get("docDate")));
        BigDecimal amount = params.get("amount") == null ? null : amount(params.get("amount"));
        if (date == null || amount == null) {
            return false;
        }
        for (JsonObject order : call.data.ofOrganization("paymentOrders", call.organizationId())) {
            if (!string(order, "reference").equals(reference) && !isTrue(order, "archive")
                    && string(order, "receiverIban").equals(params.get("contractorAccountForm.iban"))
                    && order.get("amount").getAsBigDecimal().compareTo(amount) == 0
                    && string(order, "docDate").equals(BankData.formatDate(date))) {
                return true;
            }
        }
        return false;
    }

    private static boolean ownAccount(BankCall call, String iban) {
        for (String table : new String[]{"accounts", "deposits"}) {
            if (call.data.find(table, "iban", iban) != null
                    && string(call.data.find(table, "iban", iban), "organizationId").equals(call.organizationId())) {
                return true;
            }
        }
        return false;
    }

    static void add(JsonObject errors, String field, String message) {
        if (!errors.has(field)) {
            errors.add(field, new JsonArray());
        }
        errors.getAsJsonArray(field).add(message);
    }

    // endregion

    /**
     * "<KNP description>. Sum <amount> <currency>, VAT <rate>% <sum>" or "..., without VAT".
     */
    private static String roAssign(BankCall call) {
        StringBuilder text = new StringBuilder();
        JsonObject knp = call.form("knp") == null ? null : call.data.find("knps", "code", call.form("knp"));
        if (knp != null) {
            text.append(knp.get("description").getAsString()).append(". ");
        }
        BigDecimal amount = call.form("amount") == null ? null : amount(call.form("amount"));
        if (amount == null) {
            return text.toString().trim();
        }
        JsonObject account = call.form("iban") == null ? null : call.data.find("accounts", "iban", call.form("iban"));
        String currency = account == null ? "" : " " + account.getAsJsonObject("currency").get("code").getAsString();
        text.append(call.data.message("ro_assign_sum")).append(' ')
                .append(amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()).append(currency);
        BigDecimal nds = call.form("nds") == null ? null : amount(call.form("nds"));
        BigDecimal ndsAmount = call.form("ndsAmount") == null ? null : amount(call.form("ndsAmount"));
        if (nds != null && nds.signum() > 0 && ndsAmount != null) {
            text.append(", ").append(call.data.message("ro_assign_vat")).append(' ').append(nds.stripTrailingZeros().toPlainString())
                    .append("% ").append(ndsAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()).append(currency);
        } else {
            text.append(", ").append(call.data.message("ro_assign_without_vat"));
        }
        return text.toString();
    }

    // region Records

    private static JsonObject order(BankCall call, String reference) throws BankError {
        JsonObject order = reference == null ? null : call.data.find("paymentOrders", "reference", reference);
        if (order == null || !string(order, "organizationId").equals(call.organizationId())) {
            throw new BankError(404, "document_not_found");
        }
        return order;
    }

    private static JsonObject template(BankCall call, String reference) throws BankError {
        JsonObject template = call.data.find("templates", "reference", reference);
        if (template == null || !string(template, "organizationId").equals(call.organizationId())) {
            throw new BankError(404, "document_not_found");
        }
        return template;
    }

    /**
     * Locks the order for the session; false when another open session holds it.
     */
    static boolean lock(BankCall call, String reference) {
        for (JsonObject lock : call.data.table("documentLocks")) {
            if (string(lock, "reference").equals(reference)) {
                if (!call.data.sessions.containsKey(string(lock, "session"))) {
                    lock.addProperty("session", call.session.id);
                }
                return string(lock, "session").equals(call.session.id);
            }
        }
        JsonObject lock = new JsonObject();
        lock.addProperty("reference", reference);
        lock.addProperty("session", call.session.id);
        call.data.table("documentLocks").add(lock);
        return true;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            to.add(entry.getKey(), entry.getValue());
        }
    }

    /**
     * An order's own number and dates, which a template neither keeps nor hands on.
     */
    private static void removeNumberAndDates(JsonObject record) {
        record.remove("docNum");
        record.remove("docDate");
        record.remove("valDate");
    }

    /**
     * The organization's accounts in tenge.
     */
    private static List<JsonObject> senderAccounts(BankCall call) {
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonObject account : call.data.ofOrganization("accounts", call.organizationId())) {
            if ("KZT".equals(account.getAsJsonObject("currency").get("code").getAsString())) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    /**
     * The organization's users with the first signature (the head), or the others (the chief
     * accountant).
     */
    private static List<JsonObject> signatories(BankCall call, boolean first) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : call.data.table("users")) {
            JsonElement organization = new JsonPrimitive(call.organizationId());
            if (user.getAsJsonArray("organizations").contains(organization)
                    && user.get("firstSign").getAsBoolean() == first && !user.get("password").isJsonNull()) {
                users.add(user);
            }
        }
        return users;
    }

    static JsonArray signers(BankCall call, boolean first) {
        JsonArray signers = new JsonArray();
        for (JsonObject user : signatories(call, first)) {
            JsonObject signer = new JsonObject();
            signer.add("iin", user.get("iin"));
            signer.add("signatoryName", user.get("fullName"));
            signer.add("globalId", user.get("login"));
            signers.add(signer);
        }
        return signers;
    }

    /**
     * The bank of a Kazakh IBAN: characters 5 to 7 are the bank's code.
     */
    private static JsonObject bankOf(BankData data, String iban) {
        if (data == null || iban == null || iban.length() < 7) {
            return null;
        }
        return data.find("banks", "code", iban.substring(4, 7));
    }

    /**
     * A page of {"result": [...]} as page (from 0) and pageSize ask.
     */
    private static JsonObject page(BankCall call, List<JsonObject> items) {
        int pageSize = call.query("pageSize") != null ? Integer.parseInt(call.query("pageSize")) : items.size();
        int page = call.query("page") != null ? Integer.parseInt(call.query("page")) : 0;
        JsonArray result = new JsonArray();
        for (int i = page * pageSize; i < Math.min(items.size(), (page + 1) * pageSize); i++) {
            result.add(HomeEndpoints.reply(items.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    // endregion

    // region Values

    static String string(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isTrue(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() && record.get(key).getAsBoolean();
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * A part of the record's value, case aside; no filter matches all.
     */
    private static boolean contains(JsonObject record, String key, String part) {
        return empty(part) || string(record, key).toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A dd.MM.yyyy date, or null.
     */
    static Date day(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
            format.setLenient(false);
            return text.matches("\\d{2}\\.\\d{2}\\.\\d{4}") ? format.parse(text) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date today() {
        return BankData.parseDate(BankData.formatDate(new Date()).substring(0, 8) + "000000");
    }

    /**
     * Today and the next working days, dd.MM.yyyy.
     */
    static List<String> valueDates() {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today());
        while (dates.size() < VALUE_DAYS) {
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            if (dates.isEmpty() || day != Calendar.SATURDAY && day != Calendar.SUNDAY) {
                dates.add(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(calendar.getTime()));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    // endregion
}
