/*
 * Turns a mixed list of items into request parameters naming the references of the documents that
 * can be signed. Payment orders and conversions count only when their directive has a reference, a
 * status marked for sign and no entry in the error map. A separate helper turns a count of valid
 * documents into a three-way state code.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.currency_conversion.sign.ConversionSign;
import kz.lorrobex.ib_for_business.data.models.directive.Directive;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveError;
import kz.lorrobex.ib_for_business.data.models.payment_order.sign.PaymentOrderSign;

public class DocsForSignUtils {

    public static Map<String, Object> getDocsForSignParams(List<Object> signItemList,
                                                    Map<String, List<DirectiveError>> directiveErrorList) {
        String ref;
        Map<String, Object> params = new HashMap<>();

        // Items of any other type, such as Integer list markers, are skipped.
        for (Object item : signItemList) {
            if (item instanceof PaymentOrderSign) {
                ref = getReference(((PaymentOrderSign) item).getDirective(), directiveErrorList);
                if (ref != null) {
                    // The index comes from params.size(), so keys stay dense even when items are
                    // skipped. For example, order, conversion with an error, order gives refs[0]
                    // and refs[1].
                    params.put("refs[" + params.size() + "]", ref);
                }

            } else if (item instanceof ConversionSign) {
                ref = getReference(((ConversionSign) item).getDirective(), directiveErrorList);
                if (ref != null) {
                    params.put("refs[" + params.size() + "]", ref);
                }

            }
        }

        return params;
    }

    private static String getReference(Directive directive, Map<String, List<DirectiveError>> directiveErrorList) {
        // Any failed condition, including an entry in the error map for this reference, leaves the
        // document out.
        if (directive != null && directive.getReference() != null && directive.getDirectiveStatus() != null
                && directive.getDirectiveStatus().isForSign() &&
                !DirectiveWarningErrorUtils.hasDirectiveErrors(directiveErrorList, directive.getReference())) {

            return directive.getReference();
        }

        return null;
    }

    // 3 - no valid docs, 1 - all docs valid, 2 - only part of the docs valid
    public static int getValidDocsState(int validDocs, int totalDocs) {
        // Zero is tested first, so 0 of 0 gives 3, not 1. Also, 5 of 5 gives 1, 2 of 5 gives 2,
        // and any count above the total gives 2.
        if (validDocs == 0) {
            return 3;

        } else if (validDocs == totalDocs) {
            return 1;

        } else {
            return 2;
        }
    }

}
