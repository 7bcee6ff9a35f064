/*
 * Builds a shared Gson instance for the network layer: dates are read and written in the compact
 * yyyyMMddHHmmss pattern, and four model types get custom deserializers. Two of those
 * deserializers call back into this same instance for nested types, so each registered adapter
 * object is reused by every parse.
 */
package kz.lorrobex.ib_for_business.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormData;
import kz.lorrobex.ib_for_business.data.models.custom.DocumentFormErrors;
import kz.lorrobex.ib_for_business.data.models.graphs.incomes_and_expenses.IncomeAndExpenseDataItem;
import kz.lorrobex.ib_for_business.data.models.sign_document.SaveSignList;
import kz.lorrobex.ib_for_business.network.deserialisers.DocumentFormDataDeserializer;
import kz.lorrobex.ib_for_business.network.deserialisers.DocumentFormErrorsDeserializer;
import kz.lorrobex.ib_for_business.network.deserialisers.IncomeAndExpenseDataItemDeserializer;
import kz.lorrobex.ib_for_business.network.deserialisers.SaveSignListDeserializer;

public class GsonProvider {
    /**
     * Static and mutable; the deserializers reference this field directly, so reassigning it also
     * changes their nested parsing.
     */
    public static Gson gson = new GsonBuilder()
            .setDateFormat("yyyyMMddHHmmss")
            .registerTypeAdapter(DocumentFormData.class, new DocumentFormDataDeserializer())
            .registerTypeAdapter(DocumentFormErrors.class, new DocumentFormErrorsDeserializer())
            .registerTypeAdapter(SaveSignList.class, new SaveSignListDeserializer())
            .registerTypeAdapter(IncomeAndExpenseDataItem.class, new IncomeAndExpenseDataItemDeserializer())
            .create();
}
