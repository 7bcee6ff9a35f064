package kz.lorrobex.ib_for_business.ui.forms.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.custom.FormData;
import kz.lorrobex.ib_for_business.data.models.custom.FormError;
import kz.lorrobex.ib_for_business.ui.forms.views.form_containers.FormParentView;

/**
 * Operations over the sections (FormParentView) that a form tab adds to its container. Other
 * children, such as the result and buttons views, are skipped.
 */
public class PaymentFormUtils {

    /**
     * The field with this param name, searched section by section; null when no section has it.
     */
    public static View findViewByParamName(ViewGroup vgContainer, String paramName) {
        for (int i = 0; i < vgContainer.getChildCount(); i++) {
            View child = vgContainer.getChildAt(i);
            if (child instanceof FormParentView) {
                View view = ((FormParentView) child).findCertainChildByParamName(paramName);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Every section's visible fields with a value, as paramName to value.
     */
    public static Map<String, String> retrieveParams(ViewGroup vgContainer) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < vgContainer.getChildCount(); i++) {
            View child = vgContainer.getChildAt(i);
            if (child instanceof FormParentView) {
                params.putAll(((FormParentView) child).getChildrenParams());
            }
        }
        return params;
    }

    /**
     * Each value goes to the field of the same param name, in whichever section holds it.
     */
    public static void setValues(ViewGroup vgContainer, List<FormData> list) {
        for (int i = 0; i < vgContainer.getChildCount(); i++) {
            View child = vgContainer.getChildAt(i);
            if (child instanceof FormParentView) {
                ((FormParentView) child).setChildrenFieldValue(list);
            }
        }
    }

    public static void showFormErrors(ViewGroup vgContainer, List<FormError> list) {
        for (int i = 0; i < vgContainer.getChildCount(); i++) {
            View child = vgContainer.getChildAt(i);
            if (child instanceof FormParentView) {
                ((FormParentView) child).checkChildrenFields(list);
            }
        }
    }

    public static void hideFormErrors(ViewGroup vgContainer) {
        for (int i = 0; i < vgContainer.getChildCount(); i++) {
            View child = vgContainer.getChildAt(i);
            if (child instanceof FormParentView) {
                ((FormParentView) child).clearErrors();
            }
        }
    }
}
