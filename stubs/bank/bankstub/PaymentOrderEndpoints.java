/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the payment orders list and its actions (up to the list of documents to sign), status chronology,
 * templates list, and the release of document locks.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Payment orders (table paymentOrders) and templates (table templates) belong to an organization.
 * What can be done with a document follows from its status (object directiveStatuses: forSign and
 * the action codes); an archived document offers take_from_archive in place of move_to_archive.
 * Each document keeps its status history in chronology ({status, login or, for the bank's own
 * steps, owner, created}); the first entry's login is its owner. Form screens that open a document for editing put {reference, session} into
 * the table documentLocks; documents/unlock releases the session's locks.
 */
final class PaymentOrderEndpoints {

    /**
     * The fields of a PaymentOrder list item.
     */
    private static final String[] LIST_FIELDS = {"senderName", "senderIban", "senderBin", "receiverBin",
            "receiverName", "receiverIban", "currencyCode", "amount", "urgent", "reference", "docNum", "docDate",
            "statusDict", "statusCode", "dtCode", "lastError"};

    /**
     * The columns of the payment orders' spreadsheet.
     */
    private static final String[] ORDER_COLUMNS = {"docNum", "docDate", "dtCode", "statusCode", "senderName",
            "senderIban", "receiverName", "receiverBin", "receiverIban", "amount", "currencyCode", "knp", "assign"};
    private static final String[] TEMPLATE_FIELDS = {"reference", "directiveTypeCode", "templateName"};

    /**
     * The tables whose documents the shared document endpoints (chronology, remove_signature) find.
     */
    private static final String[] DOCUMENT_TABLES = {"paymentOrders", "conversions"};

    private PaymentOrderEndpoints() {
    }

    static void register(BankRoutes routes) {
        routes.v2("GET", "backend/v2/api/frontend/payment_orders", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject order : call.data.ofOrganization("paymentOrders", call.organizationId())) {
                    if (matches(call, order)) {
                        found.add(order);
                    }
                }
                return page(call, found);
            }
        });

        // A dashboard counter's documents.
        routes.v2("GET", "backend/v2/api/frontend/payment_orders/operations", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return page(call, ofOperation(call, "paymentOrders"));
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/payment_orders/buttons", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return call.data.object("listButtons").get("paymentOrders");
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/directive_types_availability", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return call.data.object("directiveTypesAvailability");
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/bank/currencies", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return HomeEndpoints.replies(call.data.table("currencies"));
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/payment_orders/actions", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                return actionsReply(call.data, actions(call.data, paymentOrder(call, call.query("reference"))));
            }
        });

        routes.v2("GET", "backend/api/frontend/payment_order/copy", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject order = paymentOrder(call, call.query("reference"));
                allow(call.data, order, "copy_po");
                JsonObject copy = order.deepCopy();
                copy.addProperty("reference", nextReference(call.data.table("paymentOrders"), "PO-"));
                copy.addProperty("docNum", String.valueOf(nextDocNum(call.data.ofOrganization("paymentOrders", call.organizationId()))));
                copy.addProperty("docDate", BankData.formatDate(today()));
                copy.addProperty("archive", false);
                copy.add("lastError", null);
                copy.add("chronology", new JsonArray());
                setStatus(call, copy, "NEW");
                call.data.table("paymentOrders").add(copy);
                JsonObject reply = new JsonObject();
                reply.addProperty("reference", copy.get("reference").getAsString());
                return reply;
            }
        });

        routes.v1("POST", "backend/api/frontend/payment_order/delete", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<JsonObject> orders = paymentOrders(call, call.json().getAsJsonArray());
                for (JsonObject order : orders) {
                    allow(call.data, order, "delete");
                }
                call.data.table("paymentOrders").removeAll(orders);
                return null;
            }
        });

        routes.v2("POST", "backend/v2/api/frontend/archive/move_to", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                return archive(call, "move_to_archive", true);
            }
        });

        routes.v2("POST", "backend/v2/api/frontend/archive/take_from", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                return archive(call, "take_from_archive", false);
            }
        });

        routes.v1("POST", "backend/api/frontend/payment_order/sign_list", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonArray refs = new JsonArray();
                for (int i = 0; call.form("refs[" + i + "]") != null; i++) {
                    refs.add(call.form("refs[" + i + "]"));
                }
                List<JsonObject> orders = paymentOrders(call, refs);
                if (orders.isEmpty()) {
                    throw new BankError(400, "document_not_found");
                }
                return SignEndpoints.signList(call, orders, "list_sign", new JsonObject());
            }
        });

        // The signatures collected so far are dropped and the document is new again.
        routes.v1("DELETE", "backend/api/frontend/document/remove_signature", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject document = document(call, call.query("reference"));
                allow(call.data, document, "remove_signature");
                document.add("signatures", new JsonArray());
                setStatus(call, document, "NEW");
                return null;
            }
        });

        routes.v2("GET", "backend/api/frontend/chronology", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject document = document(call, call.query("reference"));
                JsonObject type = new JsonObject();
                String code = document.has("dtCode") ? document.get("dtCode").getAsString() : "CONVER";
                type.addProperty("code", code);
                type.addProperty("translateCode", "directive_type_" + code);
                JsonArray history = new JsonArray();
                for (JsonElement entry : chronology(document)) {
                    JsonObject change = entry.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("directiveStatus", status(call.data, change.get("status").getAsString()));
                    item.add("owner", change.has("login")
                            ? call.data.user(change.get("login").getAsString()).get("shortName") : change.get("owner"));
                    item.add("created", change.get("created"));
                    history.add(item);
                }
                JsonObject reply = new JsonObject();
                reply.add("docNum", document.get("docNum"));
                reply.add("docDate", document.get("docDate"));
                reply.add("directiveType", type);
                reply.add("directiveStatus", status(call.data, document.get("statusCode").getAsString()));
                reply.add("directiveChronology", history);
                return reply;
            }
        });

        routes.v1("GET", "backend/api/frontend/payment_orders/download", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<String> references = call.request.getRequestUrl().queryParameterValues("refs");
                JsonArray refs = new JsonArray();
                for (String reference : references) {
                    refs.add(reference);
                }
                List<JsonObject> orders = paymentOrders(call, refs);
                String format = String.valueOf(call.query("format"));
                if (orders.isEmpty() || !(format.equals("pdf") || format.equals("xls"))) {
                    throw new BankError(400, "download_not_available");
                }
                for (JsonObject order : orders) {
                    allow(call.data, order, format.equals("pdf") ? "save_as_pdf" : "save_as_excel");
                }
                String name = orders.size() == 1
                        ? "payment_order_" + orders.get(0).get("docNum").getAsString()
                        : "payment_orders";
                return format.equals("pdf")
                        ? file(name + ".pdf", "application/pdf", pdf(lines(orders)))
                        : file(name + ".xls", "application/vnd.ms-excel", spreadsheet("Payment orders", ORDER_COLUMNS, orders));
            }
        });

        // What the session's open forms hold is released; other sessions keep theirs.
        routes.v1("POST", "backend/api/frontend/documents/unlock", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                Iterator<JsonObject> locks = call.data.table("documentLocks").iterator();
                while (locks.hasNext()) {
                    if (locks.next().get("session").getAsString().equals(call.session.id)) {
                        locks.remove();
                    }
                }
                return null;
            }
        });

        routes.v1("POST", "backend/api/frontend/template/select", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                JsonArray templates = new JsonArray();
                for (JsonObject template : call.data.ofOrganization("templates", call.organizationId())) {
                    templates.add(pick(template, TEMPLATE_FIELDS));
                }
                JsonObject reply = new JsonObject();
                reply.add("paymentOrderTemplateList", templates);
                return reply;
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/templates", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String name = call.query("templateName");
                String type = call.query("directiveTypeCode");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject template : call.data.ofOrganization("templates", call.organizationId())) {
                    if (containsText(template, "templateName", name) && same(template, "directiveTypeCode", type)) {
                        found.add(pick(template, TEMPLATE_FIELDS));
                    }
                }
                return slice(call, found);
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/templates/buttons", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) {
                return call.data.object("listButtons").get("templates");
            }
        });

        routes.v1("POST", "backend/api/frontend/payment_template/delete", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                List<JsonObject> templates = new ArrayList<>();
                for (JsonElement reference : call.json().getAsJsonArray()) {
                    JsonObject template = call.data.find("templates", "reference", reference.getAsString());
                    if (template == null || !template.get("organizationId").getAsString().equals(call.organizationId())) {
                        throw new BankError(404, "document_not_found");
                    }
                    templates.add(template);
                }
                call.data.table("templates").removeAll(templates);
                return null;
            }
        });
    }

    // region The list

    /**
     * The list's filter: the period (dd.MM.yyyy, both days included), archived or current (current
     * when not given), the user's own, and the other fields as given; names and numbers match a
     * part, case aside.
     */
    private static boolean matches(BankCall call, JsonObject order) throws BankError {
        Date date = BankData.parseDate(order.get("docDate").getAsString());
        Date from = day(call.query("from"));
        Date to = day(call.query("to"));
        if (from != null && date.before(from) || to != null && !date.before(new Date(to.getTime() + 86400000L))) {
            return false;
        }
        if (isArchived(order) != "true".equals(call.query("archive"))) {
            return false;
        }
        if ("true".equals(call.query("owner")) && !ownerLogin(order).equals(call.session.login)) {
            return false;
        }
        return same(order, "dtCode", call.query("dtCode"))
                && same(order, "statusCode", call.query("statusCode"))
                && same(order, "urgent", call.query("urgent"))
                && same(order, "currencyCode", call.query("currencyFilter"))
                && atLeast(order, call.query("amountFrom"))
                && atMost(order, call.query("amountTo"))
                && containsText(order, "senderIban", call.query("senderIban"))
                && containsText(order, "receiverIban", call.query("receiverIban"))
                && containsText(order, "receiverBin", call.query("receiverBin"))
                && containsText(order, "receiverName", call.query("receiverName"))
                && containsText(order, "docNum", call.query("docNum"));
    }

    /**
     * The page the call asks for, newest first, as list items.
     */
    private static JsonObject page(BankCall call, List<JsonObject> orders) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : newestFirst(orders)) {
            JsonObject item = pick(order, LIST_FIELDS);
            List<String> actions = actions(call.data, order);
            item.addProperty("deletable", actions.contains("delete"));
            item.addProperty("archivable", actions.contains("move_to_archive") || actions.contains("take_from_archive"));
            items.add(item);
        }
        return slice(call, items);
    }

    /**
     * {openEnabled, directiveActions}: the actions offered, named by the message texts.
     */
    static JsonObject actionsReply(BankData data, List<String> codes) {
        JsonArray actions = new JsonArray();
        for (String code : codes) {
            JsonObject action = new JsonObject();
            action.addProperty("code", code);
            action.addProperty("name", data.message(code));
            action.addProperty("disabled", false);
            action.addProperty("divider", false);
            actions.add(action);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("openEnabled", true);
        reply.add("directiveActions", actions);
        return reply;
    }

    /**
     * The organization's documents of the table whose status falls under the dashboard counter the
     * call asks for (operation), archived or not, as the counter counts them.
     */
    static List<JsonObject> ofOperation(BankCall call, String table) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject document : call.data.ofOrganization(table, call.organizationId())) {
            if (String.valueOf(call.query("operation"))
                    .equals(HomeEndpoints.operationOf(call.data, document.get("statusCode").getAsString()))) {
                found.add(document);
            }
        }
        return found;
    }

    /**
     * The documents by date, then number, newest first.
     */
    static List<JsonObject> newestFirst(List<JsonObject> documents) {
        List<JsonObject> sorted = new ArrayList<>(documents);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byDate = b.get("docDate").getAsString().compareTo(a.get("docDate").getAsString());
                return byDate != 0 ? byDate : Integer.compare(docNum(b), docNum(a));
            }
        });
        return sorted;
    }

    /**
     * {"result": the items of page number page (from 0) of pageSize items}.
     */
    static JsonObject slice(BankCall call, List<JsonObject> items) {
        int pageSize = call.query("pageSize") != null ? Integer.parseInt(call.query("pageSize")) : items.size();
        int page = call.query("page") != null ? Integer.parseInt(call.query("page")) : 0;
        JsonArray result = new JsonArray();
        for (int i = page * pageSize; i < Math.min(items.size(), (page + 1) * pageSize); i++) {
            result.add(items.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    static Date day(String text) throws BankError {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            throw new BankError(400, "wrong_filter", "Not a dd.MM.yyyy date: " + text);
        }
    }

    static boolean same(JsonObject record, String key, String value) {
        return value == null || value.isEmpty() || record.has(key) && !record.get(key).isJsonNull()
                && record.get(key).getAsString().equalsIgnoreCase(value);
    }

    static boolean containsText(JsonObject record, String key, String value) {
        return value == null || value.isEmpty() || record.has(key) && !record.get(key).isJsonNull()
                && record.get(key).getAsString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
    }

    private static boolean atLeast(JsonObject order, String amount) throws BankError {
        return amount == null || amount.isEmpty() || order.get("amount").getAsBigDecimal().compareTo(amount(amount)) >= 0;
    }

    private static boolean atMost(JsonObject order, String amount) throws BankError {
        return amount == null || amount.isEmpty() || order.get("amount").getAsBigDecimal().compareTo(amount(amount)) <= 0;
    }

    static BigDecimal amount(String text) throws BankError {
        try {
            return new BigDecimal(text.replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            throw new BankError(400, "wrong_filter", "Not an amount: " + text);
        }
    }

    // endregion

    // region Documents and their statuses

    private static JsonObject paymentOrder(BankCall call, String reference) throws BankError {
        JsonObject order = reference == null ? null : call.data.find("paymentOrders", "reference", reference);
        if (order == null || !order.get("organizationId").getAsString().equals(call.organizationId())) {
            throw new BankError(404, "document_not_found");
        }
        return order;
    }

    private static List<JsonObject> paymentOrders(BankCall call, JsonArray references) throws BankError {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement reference : references) {
            orders.add(paymentOrder(call, reference.getAsString()));
        }
        return orders;
    }

    /**
     * A payment order or a conversion of the session's organization.
     */
    static JsonObject document(BankCall call, String reference) throws BankError {
        for (String table : DOCUMENT_TABLES) {
            JsonObject document = reference == null ? null : call.data.find(table, "reference", reference);
            if (document != null && document.get("organizationId").getAsString().equals(call.organizationId())) {
                return document;
            }
        }
        throw new BankError(404, "document_not_found");
    }

    /**
     * The action codes the document's status offers; the archive ones follow the archive flag.
     */
    static List<String> actions(BankData data, JsonObject document) {
        List<String> actions = new ArrayList<>();
        JsonObject status = data.object("directiveStatuses").getAsJsonObject(document.get("statusCode").getAsString());
        if (status != null) {
            for (JsonElement code : status.getAsJsonArray("actions")) {
                String action = code.getAsString();
                actions.add(isArchived(document) && action.equals("move_to_archive") ? "take_from_archive" : action);
            }
        }
        return actions;
    }

    static void allow(BankData data, JsonObject document, String action) throws BankError {
        if (!actions(data, document).contains(action)) {
            throw new BankError(409, "action_not_available",
                    data.message("action_not_available") + ": " + data.message(action) + " (" + document.get("docNum").getAsString() + ")");
        }
    }

    private static JsonObject archive(BankCall call, String action, boolean archive) throws BankError {
        JsonObject body = call.json().getAsJsonObject();
        if (!"po".equals(body.get("type").getAsString())) {
            throw new BankError(400, "document_not_found");
        }
        List<JsonObject> orders = paymentOrders(call, body.getAsJsonArray("refs"));
        for (JsonObject order : orders) {
            allow(call.data, order, action);
        }
        for (JsonObject order : orders) {
            order.addProperty("archive", archive);
        }
        return new JsonObject();
    }

    private static boolean isArchived(JsonObject document) {
        return document.has("archive") && document.get("archive").getAsBoolean();
    }

    /**
     * Moves the document to the status, noting who did it and when.
     */
    static void setStatus(BankCall call, JsonObject document, String statusCode) {
        document.addProperty("statusCode", statusCode);
        if (document.has("statusDict")) {
            document.addProperty("statusDict", statusCode);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("status", statusCode);
        entry.addProperty("login", call.session.login);
        entry.addProperty("created", BankData.formatDate(new Date()));
        chronology(document).add(entry);
    }

    /**
     * The document's status history, begun empty where it has none.
     */
    private static JsonArray chronology(JsonObject document) {
        if (!document.has("chronology")) {
            document.add("chronology", new JsonArray());
        }
        return document.getAsJsonArray("chronology");
    }

    static JsonObject status(BankData data, String statusCode) {
        JsonObject status = new JsonObject();
        JsonObject known = data.object("directiveStatuses").getAsJsonObject(statusCode);
        status.addProperty("status", statusCode);
        status.addProperty("forSign", known != null && known.get("forSign").getAsBoolean());
        status.addProperty("translateCode", "directive_status_" + statusCode);
        return status;
    }

    static String ownerLogin(JsonObject document) {
        JsonArray chronology = chronology(document);
        return chronology.size() == 0 ? "" : chronology.get(0).getAsJsonObject().get("login").getAsString();
    }

    static String nextReference(List<JsonObject> documents, String prefix) {
        int last = 0;
        for (JsonObject document : documents) {
            String reference = document.get("reference").getAsString();
            if (reference.startsWith(prefix)) {
                last = Math.max(last, Integer.parseInt(reference.substring(prefix.length())));
            }
        }
        return prefix + (last + 1);
    }

    static int nextDocNum(List<JsonObject> documents) {
        int last = 0;
        for (JsonObject document : documents) {
            last = Math.max(last, docNum(document));
        }
        return last + 1;
    }

    static int docNum(JsonObject document) {
        try {
            return Integer.parseInt(document.get("docNum").getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Date today() {
        return BankData.parseDate(BankData.formatDate(new Date()).substring(0, 8) + "000000");
    }

    static JsonObject pick(JsonObject record, String[] fields) {
        JsonObject item = new JsonObject();
        for (String field : fields) {
            if (record.has(field)) {
                item.add(field, record.get(field));
            }
        }
        return item;
    }

    // endregion

    // region Files

    static MockResponse file(String name, String contentType, byte[] bytes) {
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", contentType)
                .setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"")
                .setBody(new Buffer().write(bytes));
    }

    /**
     * The lines of one order as the printed form lists them; the PDF's standard font has Latin
     * letters only, so names are left to the spreadsheet.
     */
    private static List<String> lines(JsonObject order) {
        List<String> lines = new ArrayList<>();
        lines.add("Payment order No " + order.get("docNum").getAsString()
                + " of " + new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(BankData.parseDate(order.get("docDate").getAsString())));
        lines.add("Reference: " + order.get("reference").getAsString() + "   Type: " + order.get("dtCode").getAsString()
                + "   Status: " + order.get("statusCode").getAsString());
        lines.add("Sender: BIN " + order.get("senderBin").getAsString() + ", IBAN " + order.get("senderIban").getAsString());
        lines.add("Beneficiary: BIN " + order.get("receiverBin").getAsString() + ", IBAN " + order.get("receiverIban").getAsString());
        lines.add("Amount: " + order.get("amount").getAsBigDecimal().setScale(2).toPlainString() + " " + order.get("currencyCode").getAsString()
                + (order.get("urgent").getAsBoolean() ? "   Urgent" : "") + "   KNP: " + order.get("knp").getAsString());
        return lines;
    }

    private static List<String> lines(List<JsonObject> orders) {
        List<String> lines = new ArrayList<>();
        for (JsonObject order : orders) {
            lines.addAll(lines(order));
            lines.add("");
        }
        return lines;
    }

    /**
     * A one-page PDF 1.4 with the lines in Helvetica.
     */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 14 TL 50 790 Td\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * An Excel 2003 XML workbook: a header row and one row per record.
     */
    static byte[] spreadsheet(String sheet, String[] columns, List<JsonObject> records) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""
                + " xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
                + "<Worksheet ss:Name=\"" + sheet + "\"><Table>\n<Row>");
        for (String column : columns) {
            xml.append("<Cell><Data ss:Type=\"String\">").append(column).append("</Data></Cell>");
        }
        xml.append("</Row>\n");
        for (JsonObject record : records) {
            xml.append("<Row>");
            for (String column : columns) {
                JsonElement value = record.get(column);
                String text = value == null || value.isJsonNull() ? "" : value.getAsString();
                boolean number = value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber();
                xml.append("<Cell><Data ss:Type=\"").append(number ? "Number" : "String").append("\">")
                        .append(text.replace("&", "&amp;").replace("<", "&lt;")).append("</Data></Cell>");
            }
            xml.append("</Row>\n");
        }
        xml.append("</Table></Worksheet>\n</Workbook>\n");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    // endregion
}
