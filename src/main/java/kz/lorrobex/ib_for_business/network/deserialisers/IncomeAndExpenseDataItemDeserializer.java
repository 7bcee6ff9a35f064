/*
 * Reads one chart point, written as a two-element JSON array of label then amount, into an
 * IncomeAndExpenseDataItem.
 */
package kz.lorrobex.ib_for_business.network.deserialisers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;

import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.IncomeAndExpenseDataItem;

public class IncomeAndExpenseDataItemDeserializer implements JsonDeserializer<IncomeAndExpenseDataItem> {

    @Override
    public IncomeAndExpenseDataItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String key = "";
        BigDecimal value = null;
        JsonArray innerJsonArray = json.getAsJsonArray();
        // Any other length yields an empty label and a null amount rather than an error; for
        // example, ["rent", 1500.50] gives label rent and amount 1500.50.
        if (innerJsonArray.size() == 2) {
            key = getJsonElementValue(innerJsonArray.get(0));
            // A JSON null amount stays null; the value is read as a BigDecimal, so decimal amounts
            // keep their exact digits.
            if (isJsonElementOk(innerJsonArray.get(1))) {
                value = innerJsonArray.get(1).getAsBigDecimal();
            }
        }

        return new IncomeAndExpenseDataItem(key, value);
    }

    /**
     * Objects, arrays and JSON null give an empty string.
     */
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
