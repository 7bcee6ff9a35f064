/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the graphs (bookkeeping, clients, incomes and expenses), worked out from the operations of the
 * organization's accounts.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each graph takes the session's organization's operations (seed table operations) of the period
 * or year asked. Amounts are worked out in the currency asked, or without one in the national
 * currency (seed object graphs): every operation counts, converted at the middle of the seeded
 * exchange rates, which are quoted in graphs.ratesCurrency. Money in (type credit) is received,
 * money out (type debit) is spent.
 */
final class GraphEndpoints {

    /**
     * The app's period format (DateTimeUtils.convertDateToString).
     */
    private static final String PERIOD_FORMAT = "dd.MM.yyyy";

    /**
     * The colours of the accounts' segments in the bookkeeping bars, by the account's place among
     * the organization's accounts.
     */
    private static final String[] ACCOUNT_COLORS = {"#1565C0", "#00897B", "#F9A825", "#6A1B9A", "#D84315"};

    private GraphEndpoints() {
    }

    static void register(BankRoutes routes) {
        routes.v1("POST", "backend/api/frontend/dashboard/bookkeping", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject params = call.json().getAsJsonObject();
                Date from = day(text(params, "dateFrom"), false);
                Date to = day(text(params, "dateTo"), true);
                String currency = currency(call.data, text(params, "currency"));
                List<JsonObject> accounts = call.data.ofOrganization("accounts", call.organizationId());

                Map<String, BigDecimal> received = new LinkedHashMap<>();
                Map<String, BigDecimal> spent = new LinkedHashMap<>();
                for (JsonObject operation : operations(call, from, to)) {
                    Map<String, BigDecimal> sums = isCredit(operation) ? received : spent;
                    String iban = operation.get("accountIban").getAsString();
                    sums.put(iban, add(sums.get(iban), amount(call.data, operation, currency)));
                }

                BigDecimal planned = BigDecimal.ZERO;
                for (JsonObject order : call.data.ofOrganization("paymentOrders", call.organizationId())) {
                    String operation = HomeEndpoints.operationOf(call.data, order.get("statusCode").getAsString());
                    if ("FOR_SIGN".equals(operation) || "IN_PROCESS".equals(operation)) {
                        planned = planned.add(convert(call.data, order.get("amount").getAsBigDecimal(),
                                order.get("currencyCode").getAsString(), currency));
                    }
                }

                BigDecimal receivedTotal = total(received);
                BigDecimal spentTotal = total(spent);
                BigDecimal axisMax = receivedTotal.max(spentTotal);
                JsonObject movements = new JsonObject();
                movements.addProperty("dateFrom", date(from));
                movements.addProperty("dateTo", date(to));
                movements.addProperty("currencyCode", currency);
                movements.addProperty("debitAmount", receivedTotal);
                movements.addProperty("creditAmount", spentTotal);
                movements.addProperty("planCreditAmount", planned);
                movements.add("chartReceivedBar", bar(accounts, received, axisMax, currency));
                movements.add("chartSpentBar", bar(accounts, spent, axisMax, currency));
                JsonObject reply = new JsonObject();
                reply.add("dashboardCurrenciesMovements", movements);
                return reply;
            }
        });

        routes.v1("POST", "backend/api/frontend/dashboard/clients", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject params = call.json().getAsJsonObject();
                Date from = day(text(params, "dateFrom"), false);
                Date to = day(text(params, "dateTo"), true);
                String currency = currency(call.data, null);

                // By counterparty: its BIN, or its name when it has none.
                Map<String, JsonObject> creditors = new LinkedHashMap<>();
                Map<String, JsonObject> debitors = new LinkedHashMap<>();
                for (JsonObject operation : operations(call, from, to)) {
                    Map<String, JsonObject> clients = isCredit(operation) ? creditors : debitors;
                    String name = operation.get("ben").getAsString();
                    String key = operation.has("bin") && !operation.get("bin").isJsonNull()
                            ? operation.get("bin").getAsString() : name;
                    JsonObject client = clients.get(key);
                    if (client == null) {
                        client = new JsonObject();
                        client.addProperty("name", name);
                        client.addProperty("y", BigDecimal.ZERO);
                        client.addProperty("currency", currency);
                        clients.put(key, client);
                    }
                    client.addProperty("y", client.get("y").getAsBigDecimal().add(amount(call.data, operation, currency)));
                }

                JsonObject movements = new JsonObject();
                movements.addProperty("dateFrom", date(from));
                movements.addProperty("dateTo", date(to));
                clients(movements, "creditors", creditors);
                clients(movements, "debitors", debitors);
                JsonObject reply = new JsonObject();
                reply.add("dashboardClientsMovements", movements);
                return reply;
            }
        });

        routes.v1("POST", "backend/api/frontend/dashboard/income_and_expenses", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject params = call.json().getAsJsonObject();
                int year = params.get("year").getAsInt();
                String currency = currency(call.data, text(params, "currency"));
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(year, Calendar.JANUARY, 1);
                Date from = calendar.getTime();
                calendar.add(Calendar.YEAR, 1);
                calendar.add(Calendar.SECOND, -1);
                Date to = calendar.getTime();

                BigDecimal[] incomes = new BigDecimal[12];
                BigDecimal[] expenses = new BigDecimal[12];
                for (JsonObject operation : operations(call, from, to)) {
                    calendar.setTime(BankData.parseDate(operation.get("date").getAsString()));
                    BigDecimal[] months = isCredit(operation) ? incomes : expenses;
                    int month = calendar.get(Calendar.MONTH);
                    months[month] = add(months[month], amount(call.data, operation, currency));
                }

                JsonObject data = new JsonObject();
                data.addProperty("dateFrom", date(from));
                data.addProperty("dateTo", date(to));
                data.addProperty("currencyCode", currency);
                data.addProperty("year", year);
                data.addProperty("incomeTotalAmount", total(incomes));
                data.addProperty("expensesTotalAmount", total(expenses));
                data.add("incomeData", months("Поступления", incomes));
                data.add("expensesData", months("Расходы", expenses));
                JsonObject reply = new JsonObject();
                reply.add("dashboardIncomeAndExpenses", data);
                return reply;
            }
        });
    }

    /**
     * The organization's operations dated from..to (either may be null: no bound), in date order.
     */
    private static List<JsonObject> operations(BankCall call, Date from, Date to) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject operation : call.data.ofOrganization("operations", call.organizationId())) {
            Date date = BankData.parseDate(operation.get("date").getAsString());
            if ((from == null || !date.before(from)) && (to == null || !date.after(to))) {
                result.add(operation);
            }
        }
        Collections.sort(result, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get("date").getAsString().compareTo(b.get("date").getAsString());
            }
        });
        return result;
    }

    private static boolean isCredit(JsonObject operation) {
        return "credit".equals(operation.get("type").getAsString());
    }

    /**
     * The operation's amount (ct in, dt out) in the currency.
     */
    private static BigDecimal amount(BankData data, JsonObject operation, String currency) throws BankError {
        BigDecimal amount = operation.get(isCredit(operation) ? "ct" : "dt").getAsBigDecimal();
        return convert(data, amount, operation.get("currency").getAsString(), currency);
    }

    private static BigDecimal convert(BankData data, BigDecimal amount, String from, String to) throws BankError {
        if (from.equals(to)) {
            return amount;
        }
        return amount.multiply(rate(data, from)).divide(rate(data, to), 2, RoundingMode.HALF_UP);
    }

    /**
     * The middle of the currency's buy and sell rates, in the rates' currency.
     */
    private static BigDecimal rate(BankData data, String currency) throws BankError {
        if (currency.equals(data.object("graphs").get("ratesCurrency").getAsString())) {
            return BigDecimal.ONE;
        }
        for (JsonObject rate : data.table("exchangeRates")) {
            if (currency.equals(rate.getAsJsonObject("currency").get("code").getAsString())) {
                return rate.get("buy").getAsBigDecimal().add(rate.get("sell").getAsBigDecimal())
                        .divide(new BigDecimal(2), 6, RoundingMode.HALF_UP);
            }
        }
        throw new BankError(400, "currency_not_available");
    }

    /**
     * The currency asked for; the national currency when none is.
     */
    private static String currency(BankData data, String asked) throws BankError {
        String currency = asked == null || asked.isEmpty()
                ? data.object("graphs").get("nationalCurrency").getAsString() : asked;
        rate(data, currency);
        return currency;
    }

    /**
     * One stacked bar: a segment per account with an amount, in the account's colour, named with
     * the account's currency, the end of its IBAN and the amount (the app shows the name as HTML,
     * in a popup as wide as the bar); null when there is nothing to draw.
     */
    private static JsonElement bar(List<JsonObject> accounts, Map<String, BigDecimal> sums, BigDecimal axisMax,
                                   String currency) {
        if (sums.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        JsonArray series = new JsonArray();
        for (int i = 0; i < accounts.size(); i++) {
            String iban = accounts.get(i).get("iban").getAsString();
            BigDecimal sum = sums.get(iban);
            if (sum != null) {
                JsonObject segment = new JsonObject();
                segment.addProperty("color", ACCOUNT_COLORS[i % ACCOUNT_COLORS.length]);
                segment.addProperty("data", sum);
                segment.addProperty("name", "<b>" + accounts.get(i).getAsJsonObject("currency").get("code").getAsString()
                        + "</b> *" + iban.substring(iban.length() - 4) + "<br>" + format(sum) + " " + currency);
                series.add(segment);
            }
        }
        JsonObject bar = new JsonObject();
        bar.addProperty("axisMax", axisMax);
        bar.add("seriesDataList", series);
        return bar;
    }

    /**
     * The total, largest and smallest sums of one side's clients, and its chart list, largest
     * first.
     */
    private static void clients(JsonObject movements, String side, Map<String, JsonObject> clients) {
        List<JsonObject> list = new ArrayList<>(clients.values());
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("y").getAsBigDecimal().compareTo(a.get("y").getAsBigDecimal());
            }
        });
        BigDecimal total = BigDecimal.ZERO;
        JsonArray chart = new JsonArray();
        for (JsonObject client : list) {
            total = total.add(client.get("y").getAsBigDecimal());
            chart.add(client);
        }
        movements.addProperty(side + "AmountTotal", total);
        movements.addProperty(side + "AmountMax", list.isEmpty() ? BigDecimal.ZERO : list.get(0).get("y").getAsBigDecimal());
        movements.addProperty(side + "AmountMin",
                list.isEmpty() ? BigDecimal.ZERO : list.get(list.size() - 1).get("y").getAsBigDecimal());
        movements.add(side + "ChartDataList", chart);
    }

    /**
     * A series of the twelve months: [["Jan", amount], ...].
     */
    private static JsonObject months(String name, BigDecimal[] sums) {
        JsonArray data = new JsonArray();
        String[] labels = new java.text.DateFormatSymbols(Locale.ENGLISH).getShortMonths();
        for (int month = 0; month < 12; month++) {
            JsonArray item = new JsonArray();
            item.add(labels[month]);
            item.add(sums[month] != null ? sums[month] : BigDecimal.ZERO);
            data.add(item);
        }
        JsonObject series = new JsonObject();
        series.addProperty("name", name);
        series.add("data", data);
        return series;
    }

    private static BigDecimal add(BigDecimal sum, BigDecimal amount) {
        return sum == null ? amount : sum.add(amount);
    }

    private static BigDecimal total(Map<String, BigDecimal> sums) {
        return total(sums.values().toArray(new BigDecimal[0]));
    }

    private static BigDecimal total(BigDecimal[] sums) {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal sum : sums) {
            if (sum != null) {
                total = total.add(sum);
            }
        }
        return total;
    }

    private static String text(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The start (or with end, the last second) of a dd.MM.yyyy day; null for no date.
     */
    private static Date day(String text, boolean end) throws BankError {
        if (text == null || text.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(PERIOD_FORMAT);
        format.setLenient(false);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(text));
        } catch (ParseException e) {
            throw new BankError(400, "bad_request", "Not a " + PERIOD_FORMAT + " date: " + text);
        }
        if (end) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.SECOND, -1);
        }
        return calendar.getTime();
    }

    private static String date(Date date) {
        return date == null ? null : BankData.formatDate(date);
    }

    private static String format(BigDecimal amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0.00", symbols).format(amount);
    }
}
