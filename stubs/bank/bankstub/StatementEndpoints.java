/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * account statements over the WebSocket, the statement cache and its download, deposit terms and
 * the loan statement.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * A statement is asked for over the socket: {"operation":"getStatement","request":{"iban",
 * "dtFrom","dtTo"}} with yyyy-MM-dd'T'HH:mm:ssZ dates, the whole days from dtFrom's to dtTo's. The
 * bank builds it from the account's operations (seed: operations), keeps it in the statement cache
 * under the SHA-256 (hex) of the frame's text, and announces {"operation","hashCode"} on every
 * socket the session has open; the app fetches or downloads the statement by that hash. An
 * operation's details are asked for the same way ({"operation":"getTransactionDetails","request":
 * {"reference"}}) and downloaded by their hash.
 */
final class StatementEndpoints {

    private static final String SOCKET_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String CACHE = "statementCache";
    private static final String[] OPERATION_COLUMNS = {"number", "date", "valueDate", "type", "ben", "bin", "iban",
            "bik", "bank", "dt", "ct", "currency", "knp", "details"};

    private StatementEndpoints() {
    }

    static void register(BankRoutes routes) {
        // Open sockets by session id.
        final Map<String, List<WebSocket>> sockets = new HashMap<>();

        routes.v2("GET", "backend/v2/api/frontend/socket", new BankRoutes.Handler() {
            @Override
            public Object handle(final BankCall call) {
                final String sessionId = call.session.id;
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        synchronized (sockets) {
                            if (!sockets.containsKey(sessionId)) {
                                sockets.put(sessionId, new ArrayList<WebSocket>());
                            }
                            sockets.get(sessionId).add(webSocket);
                        }
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        JsonObject announcement;
                        synchronized (call.data) {
                            BankData.Session session = call.data.sessions.get(sessionId);
                            if (session == null || !session.authenticated) {
                                webSocket.close(1008, "session_expired_or_closed");
                                return;
                            }
                            announcement = request(call.data, session, text);
                        }
                        if (announcement == null) {
                            return;
                        }
                        synchronized (sockets) {
                            for (WebSocket socket : sockets.get(sessionId)) {
                                socket.send(announcement.toString());
                            }
                        }
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        webSocket.close(1000, null);
                        forget(webSocket);
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        forget(webSocket);
                    }

                    private void forget(WebSocket webSocket) {
                        synchronized (sockets) {
                            if (sockets.containsKey(sessionId)) {
                                sockets.get(sessionId).remove(webSocket);
                            }
                        }
                    }
                });
            }
        });

        routes.v1("GET", "backend/v2/api/frontend/cache/statement", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                return cached(call).get("reply");
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/cache/statement/download", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String fileFormat = call.query("fileFormat");
                String layoutFormat = call.query("layoutFormat");
                if (!("pdf".equals(fileFormat) || "xls".equals(fileFormat))
                        || !("portrait".equals(layoutFormat) || "landscape".equals(layoutFormat))) {
                    throw new BankError(400, "file_format_not_supported");
                }
                JsonObject statement = cached(call).getAsJsonObject("reply").getAsJsonObject("accountStatement");
                boolean landscape = "landscape".equals(layoutFormat);
                byte[] file = "pdf".equals(fileFormat) ? StatementFiles.pdf(statement, landscape)
                        : StatementFiles.xls(statement, landscape);
                String name = "statement_" + statement.getAsJsonObject("account").get("iban").getAsString()
                        + "_" + day(statement.get("from")) + "-" + day(statement.get("to")) + "." + fileFormat;
                return new MockResponse()
                        .setHeader("Content-Type", "pdf".equals(fileFormat) ? "application/pdf" : "application/vnd.ms-excel")
                        .setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"")
                        .setBody(new Buffer().write(file));
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/cache/operation/details", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String format = call.query("format");
                if (!("pdf".equals(format) || "xls".equals(format))) {
                    throw new BankError(400, "file_format_not_supported");
                }
                JsonObject operation = cached(call).getAsJsonObject("operation");
                if (operation == null) {
                    throw new BankError(404, "operation_not_found");
                }
                String name = "operation_" + operation.get("number").getAsString() + "." + format;
                return "pdf".equals(format)
                        ? PaymentOrderEndpoints.file(name, "application/pdf", PaymentOrderEndpoints.pdf(StatementFiles.lines(operation)))
                        : PaymentOrderEndpoints.file(name, "application/vnd.ms-excel",
                        PaymentOrderEndpoints.spreadsheet("Operation", OPERATION_COLUMNS, Collections.singletonList(operation)));
            }
        });

        routes.v2("GET", "backend/v2/api/frontend/deposit", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject deposit = find(call.data.ofOrganization("deposits", call.organizationId()), "iban", call.query("iban"));
                if (deposit == null) {
                    throw new BankError(404, "account_not_found");
                }
                JsonObject terms = new JsonObject();
                for (String key : new String[]{"min", "fee", "months", "capit", "end"}) {
                    terms.add(key, deposit.get(key));
                }
                return terms;
            }
        });

        // The deal comes as Base64 (MIME, with its line break) of its UTF-8 text, URL-encoded.
        routes.v1("POST", "backend/api/frontend/credit/statement/{deal}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String deal;
                try {
                    deal = new String(Base64.getMimeDecoder().decode(call.pathParam("deal")), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    throw new BankError(404, "account_not_found");
                }
                for (JsonObject credit : call.data.ofOrganization("credits", call.organizationId())) {
                    JsonObject account = credit.getAsJsonObject("account");
                    if (deal.equals(account.get("deal").getAsString())) {
                        JsonObject statement = new JsonObject();
                        statement.add("account", account.deepCopy());
                        JsonObject terms = HomeEndpoints.reply(credit);
                        JsonObject reply = new JsonObject();
                        for (String key : new String[]{"recomTotal", "recomPrincipal", "recomOverdue", "recomFine"}) {
                            reply.add(key, terms.remove(key));
                        }
                        statement.add("credit", terms);
                        statement.addProperty("lastSuccess", BankData.formatDate(new Date()));
                        reply.add("accountStatement", statement);
                        return reply;
                    }
                }
                throw new BankError(404, "account_not_found");
            }
        });
    }

    /**
     * Builds the statement or finds the operation a socket frame asks for and caches it (or the
     * error it gives) under the frame's hash; returns the announcement, or null for a frame that
     * asks for nothing known.
     */
    private static JsonObject request(BankData data, BankData.Session session, String text) {
        JsonObject message;
        try {
            message = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        String operation = message.has("operation") ? message.get("operation").getAsString() : "";
        if (!"getStatement".equals(operation) && !"getTransactionDetails".equals(operation)) {
            return null;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("hashCode", sha256(text));
        entry.addProperty("organizationId", session.organizationId);
        try {
            JsonObject request = message.getAsJsonObject("request");
            if ("getStatement".equals(operation)) {
                entry.add("reply", statement(data, session.organizationId, request.get("iban").getAsString(),
                        socketDate(request.get("dtFrom")), socketDate(request.get("dtTo"))));
            } else {
                JsonObject record = find(data.ofOrganization("operations", session.organizationId), "reference",
                        request.get("reference").getAsString());
                if (record == null) {
                    throw new BankError(404, "operation_not_found");
                }
                entry.add("operation", record.deepCopy());
            }
        } catch (BankError e) {
            entry.addProperty("error", e.errorCode);
        }
        List<JsonObject> cache = data.table(CACHE);
        cache.remove(find(cache, "hashCode", entry.get("hashCode").getAsString()));
        cache.add(entry);

        JsonObject announcement = new JsonObject();
        announcement.addProperty("operation", operation);
        announcement.add("hashCode", entry.get("hashCode"));
        return announcement;
    }

    /**
     * The cache entry of the hashCode parameter, for the session's organization.
     */
    private static JsonObject cached(BankCall call) throws BankError {
        String hashCode = call.query("hashCode");
        JsonObject entry = hashCode == null ? null : find(call.data.table(CACHE), "hashCode", hashCode);
        if (entry == null || !entry.get("organizationId").getAsString().equals(call.organizationId())) {
            throw new BankError(404, "statement_not_found");
        }
        if (entry.has("error")) {
            throw new BankError(404, entry.get("error").getAsString());
        }
        return entry;
    }

    /**
     * {accountStatement{in, out, from, to, lastSuccess, account, operationList}}: the operations of
     * the days from..to, newest first; out is the balance at the end of to's day (today's balance
     * less what came after), in the balance before from's day.
     */
    static JsonObject statement(BankData data, String organizationId, String iban, Date from, Date to) throws BankError {
        JsonObject account = find(data.ofOrganization("accounts", organizationId), "iban", iban);
        if (account == null) {
            account = find(data.ofOrganization("deposits", organizationId), "iban", iban);
        }
        if (account == null) {
            throw new BankError(404, "account_not_found");
        }
        Date start = startOfDay(from, 0);
        Date end = startOfDay(to, 1);
        BigDecimal out = account.get("balance").getAsBigDecimal();
        BigDecimal turnover = BigDecimal.ZERO;
        List<JsonObject> operations = new ArrayList<>();
        for (JsonObject record : data.table("operations")) {
            if (!iban.equals(record.get("accountIban").getAsString())) {
                continue;
            }
            JsonObject operation = operation(record);
            Date date = BankData.parseDate(operation.get("date").getAsString());
            BigDecimal change = amount(operation, "ct").subtract(amount(operation, "dt"));
            if (!date.before(end)) {
                out = out.subtract(change);
            } else if (!date.before(start)) {
                turnover = turnover.add(change);
                operations.add(operation);
            }
        }
        Collections.sort(operations, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("date").getAsString().compareTo(a.get("date").getAsString());
            }
        });
        JsonArray operationList = new JsonArray();
        for (JsonObject operation : operations) {
            operationList.add(operation);
        }
        JsonObject reply = HomeEndpoints.reply(account);
        for (String key : new String[]{"min", "fee", "months", "capit", "end"}) {
            reply.remove(key);
        }
        JsonObject statement = new JsonObject();
        statement.addProperty("in", out.subtract(turnover));
        statement.addProperty("out", out);
        statement.addProperty("from", BankData.formatDate(start));
        statement.addProperty("to", BankData.formatDate(startOfDay(to, 0)));
        statement.addProperty("lastSuccess", BankData.formatDate(new Date()));
        statement.add("account", reply);
        statement.add("operationList", operationList);
        JsonObject detail = new JsonObject();
        detail.add("accountStatement", statement);
        return detail;
    }

    /**
     * An operation as the app reads it, without the bank's keys.
     */
    private static JsonObject operation(JsonObject record) {
        JsonObject operation = record.deepCopy();
        for (String key : new String[]{"organizationId", "accountIban", "currency"}) {
            operation.remove(key);
        }
        return operation;
    }

    static BigDecimal amount(JsonObject operation, String key) {
        JsonElement value = operation.get(key);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }

    private static Date startOfDay(Date date, int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        return calendar.getTime();
    }

    private static Date socketDate(JsonElement value) throws BankError {
        try {
            return new SimpleDateFormat(SOCKET_DATE_FORMAT).parse(value.getAsString());
        } catch (ParseException | RuntimeException e) {
            throw new BankError(400, "statement_period_invalid");
        }
    }

    /**
     * A yyyyMMddHHmmss date as ddMMyyyy.
     */
    static String day(JsonElement date) {
        String text = date.getAsString();
        return text.substring(6, 8) + text.substring(4, 6) + text.substring(0, 4);
    }

    private static JsonObject find(List<JsonObject> records, String key, String value) {
        for (JsonObject record : records) {
            if (record.has(key) && record.get(key).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
