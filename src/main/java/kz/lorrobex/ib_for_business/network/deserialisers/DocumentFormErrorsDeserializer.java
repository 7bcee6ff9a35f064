/*
 * Turns a server validation-error object, which maps each field key to an array of messages, into
 * a list of FormError entries for the form. Each message array is filtered to the strings
 * StringUtils.isStringOk accepts, and two group keys are expanded onto the specific fields they
 * cover.
 */
package kz.lorrobex.ib_for_business.network.deserialisers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormErrors;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.utils.StringUtils;

import org.json.JSONException;

public class DocumentFormErrorsDeserializer implements JsonDeserializer<DocumentFormErrors> {

    @Override
    public DocumentFormErrors deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonObject jsonObject = json.getAsJsonObject();
            List<FormError> formPaymentDataList = process(jsonObject);

            return new DocumentFormErrors(formPaymentDataList);

        } catch (JSONException e) {
            // A JSONException is printed and null is returned in place of the error set.
            e.printStackTrace();
        }

        return null;
    }

    private List<FormError> process(JsonObject jsonObject) throws JSONException {

        List<FormError> resultList = new ArrayList<>();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {

            String key = entry.getKey();
            JsonElement element = entry.getValue();
            // Every value must be a JSON array; Gson throws for any other shape.
            JsonArray jsonArray = element.getAsJsonArray();
            List<String> errorList = new ArrayList<>();

            for (int i = 0; i < jsonArray.size(); i++) {
                // Null or non-primitive messages become empty strings first and are kept only if
                // isStringOk accepts them.
                if (StringUtils.isStringOk(getJsonElementValue(jsonArray.get(i)))) {
                    errorList.add(getJsonElementValue(jsonArray.get(i)));
                }
            }

            // An error on contractorForm is shown on both its bin and name fields; both FormError
            // objects share the same list instance.
            if (key.equalsIgnoreCase("contractorForm")) {
                resultList.add(new FormError("contractorForm.bin", errorList));
                resultList.add(new FormError("contractorForm.name", errorList));
            } else if (key.equalsIgnoreCase("contractorAccountForm")) {
                // contractorAccountForm errors map onto the iban field only; other keys, such as
                // amount, stay unchanged.
                resultList.add(new FormError("contractorAccountForm.iban", errorList));
            } else {
                resultList.add(new FormError(key, errorList));
            }
        }

        return resultList;
    }

    private String getJsonElementValue(JsonElement element) {
        if (element instanceof JsonPrimitive) {
            return (!element.isJsonNull() ? element.getAsString() : "");
        } else {
            return "";
        }
    }

    private boolean isJsonElementOk(JsonElement element) {
        return !element.isJsonNull();
    }
}
