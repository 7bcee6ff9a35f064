package kz.lorrobex.ib_for_business.ui.account_detail.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kz.lorrobex.ib_for_business.data.params.account_statement.AccountStatementSocketParams;
import kz.lorrobex.ib_for_business.data.params.account_statement.detail.AccountStatementDetailSocketParams;
import kz.lorrobex.ib_for_business.network.GsonProvider;

/**
 * Tags a statement socket request with a hash, and recognises the server's reply to it.
 * <p>
 * The hash is the SHA-256 digest of the request exactly as it goes over the socket (the
 * GsonProvider JSON text, UTF-8), written as 64 lowercase hex digits. The server computes the same
 * digest of the text frame it receives, caches the result under it, and answers with a text frame
 * {@code {"hashCode":"<hash>"}} once the result can be fetched or downloaded by that hash.
 */
public class HashCodeUtils {

    private static final String HASH_CODE_KEY = "hashCode";

    public static String getHashCode(AccountStatementSocketParams params) {
        return sha256Hex(GsonProvider.gson.toJson(params));
    }

    public static String getHashCode(AccountStatementDetailSocketParams params) {
        return sha256Hex(GsonProvider.gson.toJson(params));
    }

    /**
     * True only when the text is a JSON object whose "hashCode" string equals the given hash. Any
     * other message, including text that is not JSON, gives false.
     */
    public static boolean isHashCodeMatch(String text, String hashCode) {
        if (text == null || hashCode == null) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                return false;
            }
            JsonObject object = element.getAsJsonObject();
            JsonElement value = object.get(HASH_CODE_KEY);
            return value != null && value.isJsonPrimitive()
                    && hashCode.equalsIgnoreCase(value.getAsString());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String sha256Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
