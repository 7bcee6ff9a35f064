/*
 * Holds an openEnabled flag and the list of actions offered for a document; that list starts as an
 * empty ArrayList rather than null.
 */
package kz.lorrobex.ib_for_business.data.models.directive;

import java.util.ArrayList;
import java.util.List;

public class DocumentAction {

    private boolean openEnabled;

    private List<DirectiveActions> directiveActions = new ArrayList<>();

    public boolean getOpenEnabled() {
        return openEnabled;
    }

    public List<DirectiveActions> getDirectiveActions() {
        return directiveActions;
    }
}
