/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * the data it keeps in memory, seeded from stubs/bank/seed.json.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The bank's state. Every top-level array of seed.json is a table of JSON records (users,
 * organizations, accounts, ...); every top-level object is kept as it is (messages, ...).
 * Records are the JSON the app reads, plus bookkeeping keys such as organizationId that replies
 * leave out. Handlers read and change these records; all access goes through the server's lock.
 */
public final class BankData {

    /**
     * The date format of the app's Gson: 14 digits.
     */
    public static final String DATE_FORMAT = "yyyyMMddHHmmss";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> objects = new LinkedHashMap<>();

    /**
     * Open sessions by cookie value.
     */
    public final Map<String, Session> sessions = new LinkedHashMap<>();

    BankData(String seedJson) {
        load(seedJson);
    }

    synchronized void load(String seedJson) {
        tables.clear();
        objects.clear();
        sessions.clear();
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        resolveDates(seed, new Date());
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> records = new ArrayList<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    records.add(element.getAsJsonObject());
                }
                tables.put(entry.getKey(), records);
            } else if (entry.getValue().isJsonObject()) {
                objects.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
    }

    /**
     * The records of a table, live; an unknown table is created empty.
     */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> records = tables.get(name);
        if (records == null) {
            records = new ArrayList<>();
            tables.put(name, records);
        }
        return records;
    }

    /**
     * A top-level object of the seed, live; an unknown one is created empty.
     */
    public synchronized JsonObject object(String name) {
        JsonObject object = objects.get(name);
        if (object == null) {
            object = new JsonObject();
            objects.put(name, object);
        }
        return object;
    }

    /**
     * The first record of a table whose key has the value, or null.
     */
    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonObject record : table(table)) {
            if (record.has(key) && !record.get(key).isJsonNull() && record.get(key).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /**
     * The records of a table that belong to an organization (key organizationId).
     */
    public synchronized List<JsonObject> ofOrganization(String table, String organizationId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : table(table)) {
            if (record.has("organizationId") && record.get("organizationId").getAsString().equals(organizationId)) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Seed dates relative to the day the data is loaded, so lists filtered by a recent period have
     * something to show: "today", "today-3" (days before) or "today-3 09:30", written as a date of
     * DATE_FORMAT.
     */
    private static void resolveDates(JsonElement element, Date now) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement resolved = resolveDate(array.get(i), now);
                array.set(i, resolved);
                resolveDates(resolved, now);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDate(entry.getValue(), now));
                resolveDates(entry.getValue(), now);
            }
        }
    }

    private static JsonElement resolveDate(JsonElement element, Date now) {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            return element;
        }
        Matcher matcher = RELATIVE_DATE.matcher(element.getAsString());
        if (!matcher.matches()) {
            return element;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.DAY_OF_MONTH, matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1)));
        calendar.set(Calendar.HOUR_OF_DAY, matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2)));
        calendar.set(Calendar.MINUTE, matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3)));
        calendar.set(Calendar.SECOND, 0);
        return new JsonPrimitive(formatDate(calendar.getTime()));
    }

    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)?(?: (\\d{2}):(\\d{2}))?");

    public JsonObject user(String login) {
        return find("users", "login", login);
    }

    public JsonObject organization(String id) {
        return find("organizations", "id", id);
    }

    /**
     * The Russian text for a code from the message texts (messages.ru), or the code itself.
     */
    public synchronized String message(String code) {
        JsonObject messages = object("messages").getAsJsonObject("ru");
        return messages != null && messages.has(code) ? messages.get(code).getAsString() : code;
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(text);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("Not a " + DATE_FORMAT + " date: " + text, e);
        }
    }

    /**
     * One signed-on (or signing-on) user's session: made by identification, authenticated by the
     * password, ended by logout or expiry.
     */
    public static final class Session {
        public final String id;
        public final String login;
        public boolean authenticated;
        public String organizationId;

        Session(String id, String login, String organizationId) {
            this.id = id;
            this.login = login;
            this.organizationId = organizationId;
        }
    }
}
