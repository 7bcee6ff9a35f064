/*
 * Chooses which model a save-sign response becomes from its formName: SignFormNameEnums decides
 * whether the whole object parses as a SignList or as a Form. SaveSignList holds the name with the
 * chosen model filled and the other one null.
 */
package kz.lorrobex.ib_for_business.network.deserialisers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import kz.lorrobex.ib_for_business.configs.sign.SignFormNameEnums;
import kz.lorrobex.ib_for_business.data.models.payment_form.Form;
import kz.lorrobex.ib_for_business.data.models.sign_document.SaveSignList;
import kz.lorrobex.ib_for_business.data.models.sign_document.SignList;
import kz.lorrobex.ib_for_business.network.GsonProvider;

public class SaveSignListDeserializer implements JsonDeserializer<SaveSignList> {

    @Override
    public SaveSignList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        // A missing, null or non-primitive formName becomes an empty string, which is still passed
        // to the decision.
        String key = getJsonElementValue(jsonObject.get("formName"));
        // The object is turned back into text and parsed again by the shared Gson, so the chosen
        // model sees every field, formName included.
        String validJsonString = jsonObject.toString();

        if (SignFormNameEnums.shouldOpenSignListActivity(key)) {

            return new SaveSignList(key,
                    GsonProvider.gson.fromJson(validJsonString, SignList.class),
                    null
            );

        } else {

            return new SaveSignList(key,
                    null,
                    GsonProvider.gson.fromJson(validJsonString, Form.class)
            );
        }
    }

    private String getJsonElementValue(JsonElement element) {
        if (element instanceof JsonPrimitive) {
            return (!element.isJsonNull() ? element.getAsString() : "");
        } else {
            return "";
        }
    }
}
