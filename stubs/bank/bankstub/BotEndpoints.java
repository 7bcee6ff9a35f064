/*
 * Part of the stand-in for the bank's backend (a plain stand-in; the real one is a whole bank):
 * connecting messenger bots, and the bots themselves.
 */
package bankstub;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Connecting a bot gives the user a confirmation code that lives for the bot's codeLifetime (ms,
 * seed table bots). The user hands the code to the bot; here the bot's link carries it
 * (bot/{type}?start=code), and opening the link stands for the user sending the code to the bot.
 * The bot then knows the user's messenger account, which becomes the user's fbId or tgId (the
 * bot type and "Id"); the app sees the code confirmed. Pending codes are the table botCodes.
 */
final class BotEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private BotEndpoints() {
    }

    static void register(BankRoutes routes) {
        routes.v1("POST", "backend/api/frontend/security/bot/{type}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                String type = call.pathParam("type");
                JsonObject bot = bot(call);
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                long lifetime = bot.get("codeLifetime").getAsLong();
                JsonObject pending = new JsonObject();
                pending.addProperty("login", call.session.login);
                pending.addProperty("botType", type);
                pending.addProperty("confirmationCode", code);
                pending.addProperty("expires", System.currentTimeMillis() + lifetime);
                pending.addProperty("confirmed", false);
                call.data.table("botCodes").add(pending);

                HttpUrl botUrl = call.request.getRequestUrl().newBuilder()
                        .encodedPath("/bot/" + type).query(null).addQueryParameter("start", code).build();
                JsonObject connectBot = new JsonObject();
                connectBot.addProperty("confirmationCode", code);
                connectBot.addProperty("timeLeft", lifetime);
                connectBot.addProperty("botType", type);
                connectBot.add("botName", bot.get("botName"));
                connectBot.addProperty("botUrl", botUrl.toString());
                return connectBot;
            }
        });

        routes.v1("GET", "backend/api/frontend/security/bot/{type}/{confirmationCode}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject pending = pending(call, call.pathParam("type"), call.pathParam("confirmationCode"));
                JsonObject check = new JsonObject();
                check.addProperty("result", pending != null && pending.get("login").getAsString().equals(call.session.login)
                        && pending.get("confirmed").getAsBoolean());
                return check;
            }
        });

        routes.v1("DELETE", "backend/api/frontend/security/bot/{type}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                bot(call);
                call.user().add(call.pathParam("type") + "Id", JsonNull.INSTANCE);
                JsonObject disconnect = new JsonObject();
                disconnect.addProperty("result", true);
                return disconnect;
            }
        });

        // The bot, reached through its link: takes the code it is sent, while the code lives.
        routes.v2("GET", "bot/{type}", new BankRoutes.Handler() {
            @Override
            public Object handle(BankCall call) throws BankError {
                JsonObject pending = pending(call, call.pathParam("type"), call.query("start"));
                if (pending == null || pending.get("confirmed").getAsBoolean()
                        || System.currentTimeMillis() > pending.get("expires").getAsLong()) {
                    return new MockResponse().setResponseCode(404).setBody("The bot does not know this code.");
                }
                pending.addProperty("confirmed", true);
                call.data.user(pending.get("login").getAsString())
                        .addProperty(call.pathParam("type") + "Id", String.valueOf(100000000 + RANDOM.nextInt(900000000)));
                return new MockResponse().setBody("The code is accepted: the bot is connected.");
            }
        });
    }

    private static JsonObject bot(BankCall call) throws BankError {
        JsonObject bot = call.data.find("bots", "botType", call.pathParam("type"));
        if (bot == null) {
            throw new BankError(400, "bot_type_unknown");
        }
        return bot;
    }

    private static JsonObject pending(BankCall call, String type, String code) {
        for (JsonObject pending : call.data.table("botCodes")) {
            if (pending.get("botType").getAsString().equals(type)
                    && pending.get("confirmationCode").getAsString().equals(code)) {
                return pending;
            }
        }
        return null;
    }
}
