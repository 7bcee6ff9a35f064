/*
 * Null-tolerant lookups in maps of warnings and errors keyed by directive reference. The has
 * methods report whether a reference has an entry. The get methods return its list, or null when
 * the map or reference is missing.
 */
package kz.lorrobex.ib_for_business.ui.sign_document.utils;

import java.util.List;
import java.util.Map;

import kz.lorrobex.ib_for_business.data.models.directive.DirectiveError;
import kz.lorrobex.ib_for_business.data.models.directive.DirectiveWarning;

public class DirectiveWarningErrorUtils {

    public static boolean hasDirectiveWarnings(Map<String, List<DirectiveWarning>> directiveWarningList,
                                                String directiveRef) {
        // Unlike the other three methods, a null reference is not rejected here but passed to
        // containsKey as it is.
        return directiveWarningList != null && !directiveWarningList.isEmpty()
                && directiveWarningList.containsKey(directiveRef);
    }

    public static boolean hasDirectiveErrors(Map<String, List<DirectiveError>> directiveErrorList,
                                             String directiveRef) {
        // A null reference, a null map or an empty map all give false.
        return directiveRef != null && directiveErrorList != null && !directiveErrorList.isEmpty()
                && directiveErrorList.containsKey(directiveRef);
    }

    public static List<DirectiveWarning> getDirectiveWarnings(Map<String, List<DirectiveWarning>> directiveWarningList,
                                                              String directiveRef) {

        // The result is null, not an empty list, when nothing matches, and also when the key maps
        // to null, so callers must check it.
        return directiveRef != null && directiveWarningList != null && !directiveWarningList.isEmpty()
                && directiveWarningList.containsKey(directiveRef) ?
                directiveWarningList.get(directiveRef) : null;
    }

    public static List<DirectiveError> getDirectiveErrors(Map<String, List<DirectiveError>> directiveErrorList,
                                                          String directiveRef) {

        return directiveRef != null && directiveErrorList != null && !directiveErrorList.isEmpty()
                && directiveErrorList.containsKey(directiveRef) ?
                directiveErrorList.get(directiveRef) : null;
    }
}
