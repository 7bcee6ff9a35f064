/*
 * Builds the document type option list for the templates filter. It has the same entries as
 * DirectiveFilterDataProvider.getType: two leading empty-value entries labelled by
 * convertDirectiveType("ALL"), then one entry per code in
 * DirectiveTypeEnums.availablePaymentsFilter.
 */
package kz.lorrobex.ib_for_business.ui.filters.data;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.ArrayList;

import kz.lorrobex.ib_for_business.configs.directive.DirectiveTypeEnums;
import kz.lorrobex.ib_for_business.data.models.custom.NameValue;
import kz.lorrobex.ib_for_business.utils.messages.MessageCodeConvertUtils;

public class DocumentTemplatesFilterDataProvider {

    /**
     * This static list is separate from DirectiveFilterDataProvider's. Each getType call clears it
     * and returns the same object, so an earlier result is overwritten.
     */
    private static ArrayList<NameValue> objects = new ArrayList<>();
    private Context context;

    public DocumentTemplatesFilterDataProvider(Context context) {
        this.context = context;
    }

    private String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public ArrayList<NameValue> getType() {
        objects.clear();

        objects.add(new NameValue(-1, MessageCodeConvertUtils.convertDirectiveType("ALL"), "", true));
        objects.add(new NameValue(0, MessageCodeConvertUtils.convertDirectiveType("ALL"), "", true));

        for (String item : DirectiveTypeEnums.availablePaymentsFilter) {
            objects.add(new NameValue(0, MessageCodeConvertUtils.convertDirectiveType(item), item, true));
        }

        return objects;
    }
}
