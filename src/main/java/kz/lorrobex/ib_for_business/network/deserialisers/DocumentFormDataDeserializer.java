/*
 * Flattens a document-form JSON object into a list of FormData key/value pairs, while also
 * capturing the reference string, the typed employee list and the employee count. process walks
 * the top-level entries and writes those three extras into instance fields, and deserialize then
 * reads them into the DocumentFormData. Because the one registered instance is reused, deserialize
 * is synchronized so that two parses cannot interleave between those two steps.
 */
package kz.lorrobex.ib_for_business.network.deserialisers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormData;
import kz.lorrobex.ib_for_business.data.models.custom.FormData;
import kz.lorrobex.ib_for_business.data.models.payment_form.registry.FormEmployee;
import kz.lorrobex.ib_for_business.network.GsonProvider;
import kz.lorrobex.ib_for_business.utils.DateTimeUtils;

import org.json.JSONException;

public class DocumentFormDataDeserializer implements JsonDeserializer<DocumentFormData> {

    /**
     * Per-call results left by process for deserialize to read; they are valid only within one
     * synchronized call.
     */
    private int employeesAmount;
    private String reference;
    private List<FormEmployee> employees;

    @Override
    public synchronized DocumentFormData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonObject jsonObject = json.getAsJsonObject();
            List<FormData> formPaymentDataList = process(jsonObject);

            return new DocumentFormData(formPaymentDataList, employeesAmount, reference, employees);

        } catch (JSONException e) {
            // A JSONException is printed and null is returned instead of a form; Gson's own parse
            // exceptions are not caught here.
            e.printStackTrace();
        }

        return null;
    }

    private List<FormData> process(JsonObject jsonObject) throws JSONException {

        // the deserializer instance is shared, so drop values left from the previous document
        employeesAmount = 0;
        reference = null;
        employees = null;

        List<FormData> resultList = new ArrayList<>();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {

            String key = entry.getKey();
            JsonElement element = entry.getValue();

            // This check is separate from the chain below, so reference is also added to the list
            // as a plain FormData through the final else branch.
            if (key.equalsIgnoreCase("reference")) {
                reference = getJsonElementValue(element);
            }

            // Each of these three nested objects is flattened one level:
            // {"contractorForm":{"bin":"123"}} yields the key contractorForm.bin with value 123,
            // while objects or arrays nested inside them get a null value.
            if (key.equalsIgnoreCase("contractorForm") || key.equalsIgnoreCase("contractorAccountForm") || key.equalsIgnoreCase("passportDealForm")) {

                if (isJsonElementOk(element)) {

                    JsonObject innerJsonObject = element.getAsJsonObject();

                    for (Map.Entry<String, JsonElement> innerEntry : innerJsonObject.entrySet()) {

                        // A failure on one inner field is printed and skipped, so the remaining
                        // fields are still added.
                        try {
                            JsonElement currentElement = innerEntry.getValue();
                            resultList.add(new FormData(key + "." + innerEntry.getKey(), getJsonElementValue(currentElement)));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else if (key.equalsIgnoreCase("employees")) {

                if (isJsonElementOk(element)) {

                    Type listType = new TypeToken<ArrayList<FormEmployee>>(){}.getType();
                    // The same array is read twice: once into typed FormEmployee objects through
                    // the shared Gson, and once below into flat form entries.
                    employees = GsonProvider.gson.fromJson(element, listType);

                    JsonArray jsonArray = element.getAsJsonArray();
                    // The count includes JSON null entries, which the loop below skips without
                    // adding fields.
                    employeesAmount = jsonArray.size();

                    for (int i = 0; i < jsonArray.size(); i++) {

                        JsonElement employeeElement = jsonArray.get(i);

                        if (isJsonElementOk(employeeElement)) {

                            JsonObject innerJsonObject = employeeElement.getAsJsonObject();

                            for (Map.Entry<String, JsonElement> innerEntry : innerJsonObject.entrySet()) {

                                // A period value is reformatted through DateTimeUtils; if the
                                // conversion yields null, the field is left out entirely rather
                                // than added with a null value.
                                if (innerEntry.getKey() != null && innerEntry.getKey().equalsIgnoreCase("period")) {
                                    if (getJsonElementValue(innerEntry.getValue()) != null) {

                                        Date date = DateTimeUtils.convertStringToDate(getJsonElementValue(innerEntry.getValue()));

                                        if (date != null) {
                                            resultList.add(new FormData(
                                                    "employees[%s].".replace("%s", String.valueOf(i)) + innerEntry.getKey(),
                                                    DateTimeUtils.formatDateForPeriod(date)));
                                        }
                                    }
                                } else {
                                    // For the employee at index 2, a field named sum becomes
                                    // employees[2].sum.
                                    resultList.add(new FormData("employees[%s].".replace("%s", String.valueOf(i)) + innerEntry.getKey(), getJsonElementValue(innerEntry.getValue())));
                                }
                            }
                        }
                    }
                }

            } else {
                // Any other key, reference included, is copied as-is; objects, arrays and JSON
                // null become a null value.
                resultList.add(new FormData(key, getJsonElementValue(element)));
            }
        }

        return resultList;
    }

    /**
     * Returns the string form of a primitive, numbers and booleans included, and null for objects,
     * arrays or JSON null.
     */
    private String getJsonElementValue(JsonElement element) {
        if (element instanceof JsonPrimitive) {
            return (!element.isJsonNull() ? element.getAsString() : null);
        } else {
            return null;
        }
    }

    private boolean isJsonElementOk(JsonElement element) {
        return !element.isJsonNull();
    }
}
